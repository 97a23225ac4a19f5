// Part of the backend stand-in (see StubServer): sign-in by password or by a code sent by e-mail,
// setting and resetting a password, and the institutional sign-in URL. Users are the seeded ones
// (data/users.json), each with its "password".
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthRoutes {
    /** The mail stand-in: the last sign-in code sent to each address; a code is accepted once. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthRoutes() {
    }

    /** The code last mailed to [email] and not used yet, or null. */
    public static String sentCode(String email) {
        return CODES.get(email.trim().toLowerCase());
    }

    static void register(StubServer s) {
        s.openRoute("POST", "/api/v1/auth/login", r -> {
            JsonObject u = find(s, r.field("email"));
            if (u == null || !u.has("password") || !u.get("password").getAsString().equals(r.field("password"))) {
                return StubServer.error(401, "Invalid e-mail or password");
            }
            return signedIn(s, u);
        });
        s.openRoute("POST", "/api/v1/auth/passwordless", r -> {
            JsonObject u = find(s, r.field("email"));
            if (u == null) return StubServer.error(404, "No account with this e-mail");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            CODES.put(key(u), code);
            return StubServer.ok(message("A sign-in code was sent to " + u.get("email").getAsString()));
        });
        s.openRoute("POST", "/api/v1/auth/passwordless/verify", r -> {
            JsonObject u = find(s, r.field("email"));
            String code = r.field("code");
            if (u == null || code == null || !CODES.remove(key(u), code)) {
                return StubServer.error(401, "Invalid or used code");
            }
            return signedIn(s, u);
        });
        s.openRoute("POST", "/api/v1/auth/forgot-password", r -> {
            JsonObject u = find(s, r.field("email"));
            if (u == null) return StubServer.error(404, "No account with this e-mail");
            return StubServer.ok(message("Instructions were sent to " + u.get("email").getAsString()));
        });
        s.openRoute("GET", "/api/v1/auth/institutional-urls", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("sso_form_url", s.baseUrl() + "sso/form");
            return StubServer.ok(o);
        });
        // The institutional sign-in form at that URL: a plain page, through which no organization signs anyone in.
        s.openRoute("GET", "/sso/form", r -> new StubServer.Response(200, "<html><body><h1>Institutional sign-in</h1>"
            + "<p>Sign in with your organization's account.</p></body></html>", "text/html; charset=utf-8"));
        s.route("POST", "/api/v1/users/me/password", r -> {
            String password = r.field("password");
            if (password == null || password.length() < 8) return StubServer.error(400, "The password must have at least 8 characters");
            r.user.addProperty("password", password);
            r.user.addProperty("must_set_password", false);
            return StubServer.ok(withoutPassword(r.user));
        });
    }

    private static JsonObject find(StubServer s, String email) {
        if (email == null || email.isBlank()) return null;
        for (JsonObject u : s.users.values()) {
            if (u.get("email").getAsString().equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    private static String key(JsonObject u) {
        return u.get("email").getAsString().toLowerCase();
    }

    private static StubServer.Response signedIn(StubServer s, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", s.issueToken(u.get("id").getAsInt()));
        o.add("user", withoutPassword(u));
        if (u.has("features")) o.add("features", u.get("features"));
        return StubServer.ok(o);
    }

    private static JsonObject withoutPassword(JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", text);
        return o;
    }
}
