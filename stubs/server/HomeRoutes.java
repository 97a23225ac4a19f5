// Part of the backend stand-in (see StubServer): the profile's endpoints, editing the signed-in
// user's details and password in the server's in-memory users.
package server;

import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.ZoneId;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer s) {
        // VoxyApi.updateUser: the user's own details; answers with the stored user.
        s.route("PATCH", "/api/v1/users/(\\d+)", req -> {
            JsonObject user = own(s, req);
            if (user == null) return StubServer.error(403, "You can only change your own profile");
            JsonObject body = req.json();
            String first = str(body, "first_name");
            if (first != null && first.trim().isEmpty()) return StubServer.error(400, "First name is required");
            String zone = str(body, "timezone");
            if (zone != null && !zone.isEmpty()) {
                try {
                    ZoneId.of(zone);
                } catch (DateTimeException e) {
                    return StubServer.error(400, "Unknown time zone: " + zone);
                }
            }
            for (String key : new String[] {"first_name", "last_name", "phone_number", "timezone"}) {
                String v = str(body, key);
                if (v != null) user.addProperty(key, v.trim());
            }
            JsonObject answer = user.deepCopy();
            answer.remove("password");
            return StubServer.ok(answer);
        });
        // VoxyApi.updatePassword: needs the current password; answers {"detail": message}.
        s.route("POST", "/api/v1/users/(\\d+)/password", req -> {
            JsonObject user = own(s, req);
            if (user == null) return StubServer.error(403, "You can only change your own password");
            String old = req.field("old_password");
            String next = req.field("new_password");
            if (old == null || !old.equals(str(user, "password"))) return StubServer.error(400, "Current password is incorrect");
            if (next == null || next.length() < 8) return StubServer.error(400, "New password must have at least 8 characters");
            if (next.equals(old)) return StubServer.error(400, "New password must differ from the current one");
            user.addProperty("password", next);
            JsonObject answer = new JsonObject();
            answer.addProperty("detail", "Password updated");
            return StubServer.ok(answer);
        });
    }

    /** The user named in the path, if it is the one the token belongs to. */
    private static JsonObject own(StubServer s, StubServer.Request req) {
        int id = Integer.parseInt(req.params.get(0));
        return id == req.userId() ? s.users.get(id) : null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
