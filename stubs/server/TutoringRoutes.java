// Part of the backend stand-in (see StubServer): the older tutoring screens. Tutors are the teachers
// of data/teachers.json with their free times from data/availability.json, as ClassesRoutes computes
// them; a booked session is one of ClassesRoutes' classes, so it costs the same credits and both
// generations of screens see it. Past sessions with the tutor's feedback come from
// data/tutoring_feedback.json; the learner's reading and rating of them is held in memory. The credit
// packs on sale are in data/tutoring_products.json; a purchase's receipt credits its pack.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TutoringRoutes {
    /** The learner's rating of a session's feedback, and the feedback read, by "user/session". */
    public static final Map<String, JsonObject> RATED = new ConcurrentHashMap<>();
    public static final Set<String> READ = ConcurrentHashMap.newKeySet();
    /** The purchase tokens already credited. */
    public static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private TutoringRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/api/v1/tutoring/products", r -> StubServer.ok(s.readData("tutoring_products.json")));
        // The store's receipt of a purchase ({signature, data, type}, data the purchase as JSON):
        // each purchase token credits its pack's credits once.
        s.route("POST", "/paywall/pay", r -> {
            JsonObject receipt = com.google.gson.JsonParser.parseString(r.field("receipt")).getAsJsonObject();
            JsonObject purchase = com.google.gson.JsonParser.parseString(receipt.get("data").getAsString()).getAsJsonObject();
            JsonObject pack = product(s, purchase.get("productId").getAsString());
            if (pack == null || !purchase.has("purchaseToken")) return StubServer.error(400, "not a tutoring purchase");
            if (!PAID.add(purchase.get("purchaseToken").getAsString())) return StubServer.error(409, "already credited");
            int credits = r.user.get("tutoring_credits_available").getAsInt() + pack.get("tutoring_credits").getAsInt();
            r.user.addProperty("tutoring_credits_available", credits);
            return StubServer.ok(AccountRoutes.preferences(r.user));
        });
        // Each tutor with the start times free for the duration in the next two weeks (UTC), on the
        // given days (the learner's yyyy-MM-dd) when there are any.
        s.route("GET", "/api/v1/tutoring/availability", r -> {
            String duration = r.query.getOrDefault("duration", "");
            int minutes = duration.isEmpty() ? 30 : Integer.parseInt(duration.split(",")[0]);
            String dates = r.query.getOrDefault("date", "");
            ZoneId zone = zone(r.user);
            JsonObject rules = s.readData("availability.json").getAsJsonObject().getAsJsonObject("rules");
            JsonArray tutors = new JsonArray();
            for (JsonElement e : s.readData("teachers.json").getAsJsonArray()) {
                JsonObject tutor = tutor(e.getAsJsonObject());
                JsonArray times = new JsonArray();
                for (int week = 0; week < 2 && rules.has(tutor.get("tutor_id").getAsString()); week++)
                    for (ZonedDateTime t : ClassesRoutes.slots(rules, tutor.get("tutor_id").getAsString(), zone, week, minutes))
                        if (dates.isEmpty() || dates.contains(t.toLocalDate().toString())) times.add(utc(t));
                if (times.size() == 0) continue;
                tutor.add("times", times);
                tutors.add(tutor);
            }
            JsonObject o = new JsonObject();
            o.add("tutors", tutors);
            return StubServer.ok(o);
        });
        // date_time is in the learner's zone; the answer carries the preferences with the credits left.
        s.route("POST", "/api/v1/tutoring/appointments", r -> {
            String tutor = r.field("tutor_id");
            int minutes = Integer.parseInt(r.field("duration").split(",")[0]);
            ZonedDateTime at = LocalDateTime.parse(r.field("date_time")).atZone(zone(r.user));
            StubServer.Response refused = ClassesRoutes.refuse(s, r.user, tutor, at, minutes);
            if (refused != null) return refused;
            String focus = r.field("focus"), topic = r.field("topic");
            ClassesRoutes.book(s, r, tutor, at, minutes, focus == null ? "" : focus, topic == null ? "" : topic, "en");
            JsonObject o = new JsonObject();
            o.add("prefs", AccountRoutes.preferences(r.user));
            return StubServer.ok(o);
        });
        s.route("GET", "/api/v1/tutoring/appointments", r -> {
            JsonArray appointments = new JsonArray();
            for (JsonObject c : ClassesRoutes.CLASSES) {
                if (c.get("student").getAsInt() != r.userId() || c.get("canceled").getAsBoolean()) continue;
                ZonedDateTime at = ZonedDateTime.parse(c.get("scheduled_at").getAsString());
                JsonObject a = new JsonObject();
                a.add("_id", c.get("id"));
                a.add("duration", c.get("duration_minutes"));
                a.add("focus", c.get("focus"));
                a.addProperty("status", at.isAfter(ZonedDateTime.now()) ? "scheduled" : "completed");
                a.addProperty("time", utc(at));
                a.add("topics", c.get("topic"));
                a.add("tutor", tutor(ClassesRoutes.teacher(s, c.get("teacher_hashed_email").getAsString())));
                a.addProperty("user_id", r.userId());
                appointments.add(a);
            }
            JsonObject o = new JsonObject();
            o.add("appointments", appointments);
            return StubServer.ok(o);
        });
        s.route("GET", "/api/v1/tutoring/feedback", r -> {
            JsonArray appointments = new JsonArray();
            for (JsonElement e : s.readData("tutoring_feedback.json").getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                if (a.get("user_id").getAsInt() != r.userId()) continue;
                String key = r.userId() + "/" + a.get("_id").getAsString();
                a.add("tutor", tutor(ClassesRoutes.teacher(s, a.remove("tutor_id").getAsString())));
                a.getAsJsonObject("tutor_feedback").addProperty("read", READ.contains(key));
                a.add("user_feedback", RATED.getOrDefault(key, new JsonObject()));
                appointments.add(a);
            }
            JsonObject o = new JsonObject();
            o.add("appointments", appointments);
            return StubServer.ok(o);
        });
        s.route("POST", "/api/v1/tutoring/feedback/([^/]+)/read", r -> {
            if (!hasFeedback(s, r)) return StubServer.error(404, "no such session");
            READ.add(r.userId() + "/" + r.params.get(0));
            return new StubServer.Response(204, "");
        });
        // A session's feedback is rated once.
        s.route("POST", "/api/v1/tutoring/feedback/([^/]+)", r -> {
            String key = r.userId() + "/" + r.params.get(0);
            if (!hasFeedback(s, r)) return StubServer.error(404, "no such session");
            if (RATED.containsKey(key)) return StubServer.error(409, "already rated");
            JsonObject f = new JsonObject();
            f.addProperty("helpful", r.field("helpful"));
            f.addProperty("comments", r.field("comments"));
            RATED.put(key, f);
            return new StubServer.Response(204, "");
        });
    }

    /** The tutoring pack sold under the code, or null. */
    private static JsonObject product(StubServer s, String code) throws IOException {
        for (Map.Entry<String, JsonElement> e : s.readData("tutoring_products.json").getAsJsonObject().getAsJsonObject("tutoring").entrySet()) {
            JsonObject p = e.getValue().getAsJsonObject().getAsJsonObject("full");
            if (p.get("product_code").getAsString().equals(code)) return p;
        }
        return null;
    }

    private static boolean hasFeedback(StubServer s, StubServer.Request r) throws IOException {
        for (JsonElement e : s.readData("tutoring_feedback.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("user_id").getAsInt() == r.userId() && a.get("_id").getAsString().equals(r.params.get(0))) return true;
        }
        return false;
    }

    private static ZoneId zone(JsonObject user) {
        JsonElement tz = user.get("timezone");
        return tz == null || tz.isJsonNull() ? ZoneOffset.UTC : ZoneId.of(tz.getAsString());
    }

    private static String utc(ZonedDateTime t) {
        return TIME.format(t.withZoneSameInstant(ZoneOffset.UTC));
    }

    /** A teacher as the older screens' Tutor. */
    private static JsonObject tutor(JsonObject t) {
        JsonObject o = new JsonObject();
        o.add("tutor_id", t.get("email_hash"));
        o.add("name", t.get("name"));
        // No picture is null, which the app's image loader leaves blank.
        JsonElement image = t.get("image_url").getAsString().isEmpty() ? null : t.get("image_url");
        o.add("image_url_mobile", image);
        o.add("image_url_web", image);
        o.add("specialty", t.get("expert"));
        o.add("personal", t.get("profile_info"));
        o.addProperty("nationality", t.get("accent").getAsString());
        o.addProperty("languages", String.join(", ", new com.google.gson.Gson().fromJson(t.get("spoken_languages"), String[].class)));
        JsonArray lengths = new JsonArray();
        lengths.add(30);
        lengths.add(60);
        o.add("appointment_lengths", lengths);
        return o;
    }
}
