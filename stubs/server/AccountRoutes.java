// Part of the backend stand-in (see StubServer): what the older screens ask of the user's account:
// the preferences (the older form of the user record, with the premium and trial expirations the
// purchase checks read; a seeded user has none, so none is premium or in a trial), registration
// with an access code (data/access_codes.json, each redeemed once), the first-use wizard
// (data/fue.json), whose chosen goals become the user's tracks, and the Google account link.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(StubServer s) throws java.io.IOException {
        // A learner's level is the one their newest assessment (data/assessments.json) placed them at.
        for (java.util.Map.Entry<String, JsonElement> e : s.readData("assessments.json").getAsJsonObject().entrySet()) {
            JsonObject newest = null;
            for (JsonElement a : e.getValue().getAsJsonArray()) {
                String date = a.getAsJsonObject().get("date_completed").getAsString();
                if (newest == null || date.compareTo(newest.get("date_completed").getAsString()) > 0) newest = a.getAsJsonObject();
            }
            JsonObject u = s.users.get(Integer.parseInt(e.getKey()));
            if (u != null && newest != null) u.add("proficiency_level", newest.get("new_level"));
        }
        s.route("GET", "/api/v1/users/me/preferences", r -> StubServer.ok(preferences(r.user)));
        // A new user gets no premium and no trial; a taken e-mail is refused as a duplicate redemption.
        s.openRoute("POST", "/api/v1/auth/register", r -> {
            String email = r.field("email");
            for (JsonObject u : s.users.values()) {
                if (u.get("email").getAsString().equalsIgnoreCase(email)) return redemptionError(2);
            }
            JsonObject code = null;
            for (JsonElement c : s.readData("access_codes.json").getAsJsonArray()) {
                if (plain(c.getAsJsonObject().get("code").getAsString()).equals(plain(r.field("access_code")))) code = c.getAsJsonObject();
            }
            if (code == null) return redemptionError(1);
            for (JsonObject u : s.users.values()) {
                if (code.get("code").equals(u.get("access_code"))) return redemptionError(2);
            }
            JsonObject u = new JsonObject();
            int id = s.users.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
            u.addProperty("id", id);
            u.addProperty("email", email);
            u.addProperty("password", r.field("password"));
            u.addProperty("first_name", r.field("name"));
            u.addProperty("native_language", r.field("language"));
            u.add("organization", code.get("organization"));
            u.add("access_code", code.get("code"));
            u.add("features", new JsonObject());
            s.users.put(id, u);
            JsonObject o = new JsonObject();
            o.add("prefs", preferences(u));
            JsonObject fue = new JsonObject();
            fue.add("questionnaire", s.readData("fue.json"));
            o.add("fue", fue);
            return StubServer.ok(o);
        });
        s.route("POST", "/api/v1/users/me/fue", r -> {
            r.user.add("fue", r.json());
            return StubServer.ok(new JsonObject());
        });
        // The user's tracks: one for each goal chosen in the wizard, under the goal's name.
        s.route("GET", "/api/v1/tracks", r -> {
            JsonArray tracks = new JsonArray();
            JsonArray chosen = r.user.has("fue") ? r.user.getAsJsonObject("fue").getAsJsonArray("goals") : new JsonArray();
            for (JsonElement g : s.readData("fue.json").getAsJsonObject().getAsJsonArray("goals")) {
                if (!chosen.contains(g.getAsJsonObject().get("id"))) continue;
                JsonObject goal = new JsonObject();
                goal.add("name", g.getAsJsonObject().get("id"));
                goal.add("display_name", g.getAsJsonObject().get("text"));
                JsonObject track = new JsonObject();
                track.add("goal", goal);
                tracks.add(track);
            }
            JsonObject o = new JsonObject();
            o.add("tracks", tracks);
            return StubServer.ok(o);
        });
        // Google's token can't be checked here: the link records it as the account's Google id.
        s.route("POST", "/api/v1/users/me/google-connect", r -> {
            String token = r.field("id_token");
            if (token == null || token.isBlank()) return StubServer.error(400, "no token");
            r.user.addProperty("google_id", token);
            return StubServer.ok(new JsonObject());
        });
    }

    /** An access code as compared: its dashes, which only group it, dropped; any case. */
    private static String plain(String code) {
        return code == null ? "" : code.replace("-", "").toUpperCase();
    }

    private static StubServer.Response redemptionError(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        return new StubServer.Response(400, o.toString());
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
        // The temporary credits among those available, sent only to a learner who holds some.
        if (has(u, "tutoring_credits_temporary")) p.add("tempCredits", u.get("tutoring_credits_temporary"));
        p.add("google_id", u.get("google_id"));
        p.addProperty("ralnoren_user", has(u, "google_id"));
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
