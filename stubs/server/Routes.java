// Part of the backend stand-in (see StubServer): the endpoints, each computed from the request and
// the server's state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Routes {
    /** Needs-analysis progress by user id, made on first request from the user's completed modules. */
    private static final Map<Integer, JsonObject> PROGRESS = new ConcurrentHashMap<>();

    private Routes() {
    }

    static void register(StubServer s) throws java.io.IOException {
        AuthRoutes.register(s);
        HomeRoutes.register(s);
        ClassesRoutes.register(s);
        MeetingRoutes.register(s);
        ActivityLabRoutes.register(s);
        AccountRoutes.register(s);
        TutoringRoutes.register(s);
        CatalogRoutes.register(s);
        LessonRoutes.register(s);
        NewsRoutes.register(s);
        ServiceRoutes.register(s);
        // Media the served content points at: a short audio clip and a placeholder picture.
        s.openRoute("GET", "/files/(clip\\.wav|photo\\.png)", r -> s.file(r.params.get(0), r.params.get(0).endsWith(".wav") ? "audio/wav" : "image/png"));
        // A user may read only their own record; the stored password never leaves the server.
        s.route("GET", "/api/v1/users/(\\d+)", r -> {
            int id = Integer.parseInt(r.params.get(0));
            if (id != r.userId()) return StubServer.error(403, "not your account");
            JsonObject u = r.user.deepCopy();
            u.remove("password");
            return StubServer.ok(u);
        });
        s.route("GET", "/api/v1/users/me/vpas", r -> {
            JsonObject o = new JsonObject();
            o.add("results", r.user.has("vpas") ? r.user.get("vpas") : new JsonArray());
            return StubServer.ok(o);
        });
        // Id 0 stands for "the user's current progress" (the app asks for 0 when it has no id yet).
        s.route("GET", "/api/v1/needs-analysis/progress/(\\d+)", r -> {
            int id = Integer.parseInt(r.params.get(0));
            JsonObject p = PROGRESS.computeIfAbsent(r.userId(), k -> progressOf(s, r.user));
            if (id != 0 && id != p.get("id").getAsInt()) return StubServer.error(404, "no such progress");
            return StubServer.ok(p);
        });
    }

    private static JsonObject progressOf(StubServer s, JsonObject user) {
        JsonObject na = user.has("needs_analysis") ? user.getAsJsonObject("needs_analysis") : new JsonObject();
        JsonArray done = na.has("completed_modules") ? na.getAsJsonArray("completed_modules") : new JsonArray();
        JsonArray modules = new JsonArray();
        boolean all = true;
        try {
            for (JsonElement slug : s.readData("needs_analysis_modules.json").getAsJsonArray()) {
                JsonObject m = new JsonObject();
                m.addProperty("is_complete", done.contains(slug));
                JsonObject module = new JsonObject();
                module.add("slug", slug);
                m.add("module", module);
                modules.add(m);
                all &= done.contains(slug);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject p = new JsonObject();
        JsonElement id = user.get("na_progress_id");
        p.addProperty("id", id == null || id.isJsonNull() ? 1000 + user.get("id").getAsInt() : id.getAsInt());
        p.addProperty("is_complete", all);
        p.add("module_progresses", modules);
        return p;
    }
}
