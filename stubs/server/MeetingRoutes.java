// Part of the backend stand-in (see StubServer): the live-class video session (VideoSessionApi).
// The signed-in learner asks for the session of one of their booked classes (ClassesRoutes.CLASSES);
// the answer names the teacher, the learner and the class time, with a token, room and password
// derived from the class id and the learner, so asking again gives the same session; and the
// plain page of the web meeting.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.util.UUID;

final class MeetingRoutes {
    private MeetingRoutes() {
    }

    static void register(StubServer s) {
        // Both kinds are answered alike: the class is looked up by id among the learner's own.
        s.route("GET", "/live-instruction/v0/streaming/get-token/([^/]+)/(1-1|group)", r -> {
            String id = r.params.get(0);
            JsonObject c = bookedClass(id, r.userId());
            if (c == null) return StubServer.error(404, "no such class");
            JsonObject o = new JsonObject();
            o.addProperty("token", derived("token", id + "/" + r.userId()));
            o.addProperty("teacherName", c.getAsJsonObject("teacher_settings").get("name").getAsString());
            o.addProperty("userName", (r.user.get("first_name").getAsString() + " " + r.user.get("last_name").getAsString()).trim());
            o.addProperty("roomName", "class-" + id);
            o.addProperty("password", derived("password", id).substring(0, 10));
            o.addProperty("lessonDate", ZonedDateTime.parse(c.get("scheduled_at").getAsString()).toInstant().toString());
            o.addProperty("lessonDuration", c.get("duration_minutes").getAsInt());
            return StubServer.ok(o);
        });
        // The web meeting of a class (its streaming_join_url): a plain page for the learner whose
        // token the web view passes, with a button that leaves through the app's bridge.
        s.openRoute("GET", "/meeting/([^/]+)", r -> {
            JsonObject c = bookedClass(r.params.get(0), s.tokens.get(r.query.getOrDefault("token", "")));
            if (c == null) return StubServer.error(404, "no such class");
            String teacher = c.getAsJsonObject("teacher_settings").get("name").getAsString();
            return new StubServer.Response(200, "<html><body><h1>Your class with " + teacher + "</h1>"
                + "<button onclick=\"Android.shareData('web-view:exit-class')\">Leave class</button></body></html>",
                "text/html; charset=utf-8");
        });
    }

    /** The learner's class with the id, unless it is cancelled; null when there is none. */
    private static JsonObject bookedClass(String id, Integer user) {
        for (JsonObject k : ClassesRoutes.CLASSES)
            if (k.get("id").getAsString().equals(id) && user != null && k.get("student").getAsInt() == user)
                return k.get("canceled").getAsBoolean() ? null : k;
        return null;
    }

    /** A stable value for the key: the same input always gives the same 32 hex digits. */
    private static String derived(String kind, String key) {
        return UUID.nameUUIDFromBytes((kind + ":" + key).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
