// Part of the backend stand-in (see StubServer): what the older screens ask of the user's account:
// the preferences (the older form of the user record, with the premium and trial expirations the
// purchase checks read; a seeded user has none, so none is premium or in a trial).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/api/v1/users/me/preferences", r -> StubServer.ok(preferences(r.user)));
    }

    static JsonObject preferences(JsonObject u) {
        JsonObject p = new JsonObject();
        p.add("user_id", u.get("id"));
        p.add("email", u.get("email"));
        p.add("first_name", u.get("first_name"));
        p.add("timezone", u.get("timezone"));
        p.addProperty("proficiency_level", has(u, "proficiency_level") ? u.get("proficiency_level").getAsInt() : 1);
        p.addProperty("has_vpa_enabled", has(u, "has_vpa_enabled") && u.get("has_vpa_enabled").getAsBoolean());
        p.addProperty("must_take_vpa", has(u, "must_take_vpa") && u.get("must_take_vpa").getAsBoolean() ? 1 : 0);
        p.addProperty("available_tutoring_credits", has(u, "tutoring_credits_available") ? u.get("tutoring_credits_available").getAsInt() : 0);
        p.add("google_id", u.get("google_id"));
        p.add("groups", has(u, "groups") ? u.get("groups") : new JsonArray());
        p.add("trial_expiration", u.get("trial_expiration"));
        p.add("premium_expiration", u.get("premium_expiration"));
        return p;
    }

    private static boolean has(JsonObject u, String key) {
        JsonElement e = u.get(key);
        return e != null && !e.isJsonNull();
    }
}
