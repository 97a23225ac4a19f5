// Part of the backend stand-in (see StubServer): private classes. Teachers and their weekly working
// hours come from data/teachers.json and data/availability.json; bookings, credits and
// cancellations are held in memory and every answer is computed from them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClassesRoutes {
    static final int PAGE = 8;
    static final int CANCEL_WINDOW_HOURS = 24;
    /** Every class booked, with "student" and "canceled" kept beside the class fields (shared by the servers of one JVM). */
    public static final List<JsonObject> CLASSES = new CopyOnWriteArrayList<>();

    private ClassesRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/live-instruction/v0/search/teacher", r -> {
            ZoneId zone = ZoneId.of(r.query.getOrDefault("student_timezone", "UTC"));
            String lang = r.query.getOrDefault("student_learning_language", "en");
            List<String> dayParts = list(r.query.get("day_parts"));
            List<String> weekdays = list(r.query.get("weekdays"));
            JsonObject rules = s.readData("availability.json").getAsJsonObject().getAsJsonObject("rules");
            JsonArray found = new JsonArray();
            for (JsonElement e : s.readData("teachers.json").getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                if (!t.getAsJsonArray("languages").toString().contains('"' + lang + '"')) continue;
                if (matches(slots(rules, t.get("email_hash").getAsString(), zone, 0, 60), dayParts, weekdays)) {
                    JsonObject out = t.deepCopy();
                    out.remove("languages");
                    found.add(out);
                }
            }
            int offset = intQ(r, "offset", 0), limit = intQ(r, "limit", PAGE);
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(found.size(), offset + limit); i++) page.add(found.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("total", found.size());
            o.add("teachers", page);
            return StubServer.ok(o);
        });
        s.route("GET", "/live-instruction/v0/calendar/avail/by_week/(\\d+)", r -> {
            ZoneId zone = ZoneId.of(r.query.getOrDefault("student_timezone", "UTC"));
            int page = Integer.parseInt(r.params.get(0));
            int length = intQ(r, "slots_length", 30);
            JsonObject av = s.readData("availability.json").getAsJsonObject();
            String teacher = r.query.get("teacher_hashed_email");
            if (teacher == null || !av.getAsJsonObject("rules").has(teacher)) return StubServer.error(404, "no such teacher");
            List<ZonedDateTime> free = slots(av.getAsJsonObject("rules"), teacher, zone, page, length);
            LocalDate monday = ZonedDateTime.now(zone).toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(page);
            // The app reads localized times as HH:mm.
            DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm", Locale.US);
            JsonArray days = new JsonArray();
            for (int d = 0; d < 7; d++) {
                LocalDate day = monday.plusDays(d);
                JsonArray periods = new JsonArray();
                for (String[] part : new String[][]{{"morning", "0", "12"}, {"afternoon", "12", "18"}, {"evening", "18", "24"}}) {
                    JsonArray slots = new JsonArray();
                    for (ZonedDateTime t : free) {
                        if (!t.toLocalDate().equals(day) || t.getHour() < Integer.parseInt(part[1]) || t.getHour() >= Integer.parseInt(part[2])) continue;
                        JsonObject slot = new JsonObject();
                        slot.addProperty("start", t.toOffsetDateTime().toString());
                        slot.addProperty("end", t.plusMinutes(length).toOffsetDateTime().toString());
                        slot.addProperty("localized_time_start", hm.format(t));
                        slot.addProperty("localized_time_end", hm.format(t.plusMinutes(length)));
                        slots.add(slot);
                    }
                    if (slots.size() == 0) continue;
                    JsonObject p = new JsonObject();
                    ZonedDateTime from = day.atStartOfDay(zone).plusHours(Integer.parseInt(part[1]));
                    p.addProperty("name", part[0]);
                    p.addProperty("start", from.toOffsetDateTime().toString());
                    p.addProperty("end", from.plusHours(6).toOffsetDateTime().toString());
                    p.addProperty("localized_time_start", hm.format(from));
                    p.addProperty("localized_time_end", hm.format(from.plusHours(6)));
                    p.add("slots", slots);
                    periods.add(p);
                }
                JsonObject o = new JsonObject();
                o.addProperty("day_number", String.valueOf(day.getDayOfMonth()));
                o.addProperty("day_abbreviate", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
                o.addProperty("is_available", periods.size() > 0);
                o.add("periods", periods);
                days.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("start", monday.toString());
            o.addProperty("end", monday.plusDays(6).toString());
            o.addProperty("page", page);
            o.add("days", days);
            DateTimeFormatter md = DateTimeFormatter.ofPattern("MMM d", Locale.US);
            o.addProperty("localized_date_interval", md.format(monday) + " - " + md.format(monday.plusDays(6)));
            o.add("focus_choices", av.get("focus_choices"));
            o.add("focus_choice_slugs", av.get("focus_choice_slugs"));
            return StubServer.ok(o);
        });
        s.route("POST", "/live-instruction/v0/calendar/classes/book/1-1", r -> {
            JsonObject b = r.json();
            int minutes = b.get("duration_minutes").getAsInt();
            String teacher = b.get("teacher_hashed_email").getAsString();
            ZonedDateTime at = ZonedDateTime.parse(b.get("scheduled_at").getAsString());
            StubServer.Response refused = refuse(s, r.user, teacher, at, minutes);
            if (refused != null) return refused;
            return StubServer.ok(view(book(s, r, teacher, at, minutes, b.get("focus").getAsString(), "", b.get("language_code").getAsString())));
        });
        // Dismissing refunds the credits when done at least CANCEL_WINDOW_HOURS before the start.
        s.route("PATCH", "/live-instruction/v0/calendar/classes/([^/]+)/dismiss", r -> {
            JsonObject c = own(r);
            if (c == null) return StubServer.error(404, "no such class");
            if (c.get("canceled").getAsBoolean()) return StubServer.error(422, "already cancelled");
            if (!ZonedDateTime.parse(c.get("scheduled_at").getAsString()).isAfter(ZonedDateTime.now()))
                return StubServer.error(422, "the class has started");
            JsonObject b = r.json();
            c.addProperty("canceled", true);
            c.addProperty("cancel_reason", b.has("slug") ? b.get("slug").getAsString() : "");
            c.addProperty("cancel_message", b.has("reasonServerMessage") ? b.get("reasonServerMessage").getAsString() : "");
            if (withoutPenalty(c)) {
                int cost = c.get("duration_minutes").getAsInt() / 15;
                r.user.addProperty("tutoring_credits_available", r.user.get("tutoring_credits_available").getAsInt() + cost);
            }
            return new StubServer.Response(204, "");
        });
        s.route("PATCH", "/live-instruction/v0/calendar/classes/([^/]+)/update-topic", r -> {
            JsonObject c = own(r);
            if (c == null) return StubServer.error(404, "no such class");
            JsonObject b = r.json();
            c.addProperty("focus", b.get("focus").getAsString());
            c.addProperty("topic", b.has("topic") ? b.get("topic").getAsString() : "");
            return new StubServer.Response(204, "");
        });
        // mode: "future" (upcoming, soonest first), "past" or "canceled" (latest first).
        s.route("GET", "/live-instruction/v0/calendar/classes/closest", r -> {
            String mode = r.query.getOrDefault("mode", "future");
            if (intQ(r, "student", r.userId()) != r.userId()) return StubServer.error(403, "not your classes");
            ZonedDateTime now = ZonedDateTime.now();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : CLASSES) {
                if (c.get("student").getAsInt() != r.userId()) continue;
                boolean canceled = c.get("canceled").getAsBoolean();
                boolean ended = ZonedDateTime.parse(c.get("scheduled_ending_at").getAsString()).isBefore(now);
                if (mode.equals("canceled") ? canceled : !canceled && (mode.equals("past") == ended)) mine.add(c);
            }
            Comparator<JsonObject> byStart = Comparator.comparing(c -> ZonedDateTime.parse(c.get("scheduled_at").getAsString()));
            mine.sort(mode.equals("future") ? byStart : byStart.reversed());
            int offset = intQ(r, "offset", 0);
            JsonArray data = new JsonArray();
            for (int i = offset; i < Math.min(mine.size(), offset + PAGE); i++) data.add(view(mine.get(i)));
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("has_more", offset + PAGE < mine.size());
            return StubServer.ok(o);
        });
    }

    /** Why the user may not book the teacher then (the duration, the credits, the teacher's time), or null. */
    static StubServer.Response refuse(StubServer s, JsonObject user, String teacher, ZonedDateTime at, int minutes) throws IOException {
        if (minutes <= 0 || minutes % 15 != 0) return StubServer.error(400, "duration must be a multiple of 15 minutes");
        if (user.get("tutoring_credits_available").getAsInt() < minutes / 15) return StubServer.error(400, "not enough credits");
        JsonObject av = s.readData("availability.json").getAsJsonObject();
        if (!av.getAsJsonObject("rules").has(teacher)) return StubServer.error(404, "no such teacher");
        long weeks = Math.max(0, ChronoUnit.WEEKS.between(ZonedDateTime.now(at.getZone()), at));
        boolean free = false;
        for (long w = Math.max(0, weeks - 1); w <= weeks + 1 && !free; w++)
            free = slots(av.getAsJsonObject("rules"), teacher, at.getZone(), (int) w, minutes).stream().anyMatch(t -> t.isEqual(at));
        return free ? null : StubServer.error(400, "the teacher is not free then");
    }

    /** Books the class (one credit per 15 minutes) and returns it. */
    static JsonObject book(StubServer s, StubServer.Request r, String teacher, ZonedDateTime at, int minutes, String focus, String topic, String language) throws IOException {
        JsonObject teacherJson = teacher(s, teacher);
        JsonObject c = new JsonObject();
        c.addProperty("id", UUID.randomUUID().toString());
        c.addProperty("title", "1-1 class");
        c.addProperty("topic", topic);
        c.addProperty("focus", focus);
        c.addProperty("duration_minutes", minutes);
        JsonObject ts = new JsonObject();
        ts.addProperty("name", teacherJson.get("name").getAsString());
        ts.addProperty("image_url", teacherJson.get("image_url").getAsString());
        c.add("teacher_settings", ts);
        c.addProperty("join_time_min", at.minusMinutes(10).toOffsetDateTime().toString());
        c.addProperty("join_time_max", at.plusMinutes(minutes).toOffsetDateTime().toString());
        c.addProperty("streaming_join_url", s.baseUrl() + "meeting/" + c.get("id").getAsString());
        c.addProperty("start", at.toOffsetDateTime().toString());
        c.addProperty("scheduled_ending_at", at.plusMinutes(minutes).toOffsetDateTime().toString());
        c.addProperty("teacher_hashed_email", teacher);
        c.addProperty("scheduled_at", at.toOffsetDateTime().toString());
        JsonObject lang = new JsonObject();
        lang.addProperty("name", language);
        JsonObject cat = new JsonObject();
        cat.addProperty("type", "1_1");
        cat.add("language", lang);
        c.add("category", cat);
        c.addProperty("student", r.userId());
        c.addProperty("canceled", false);
        CLASSES.add(c);
        r.user.addProperty("tutoring_credits_available", r.user.get("tutoring_credits_available").getAsInt() - minutes / 15);
        return c;
    }

    static JsonObject teacher(StubServer s, String hash) throws IOException {
        for (JsonElement e : s.readData("teachers.json").getAsJsonArray())
            if (e.getAsJsonObject().get("email_hash").getAsString().equals(hash)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject own(StubServer.Request r) {
        for (JsonObject c : CLASSES)
            if (c.get("id").getAsString().equals(r.params.get(0)) && c.get("student").getAsInt() == r.userId()) return c;
        return null;
    }

    private static boolean withoutPenalty(JsonObject c) {
        return ZonedDateTime.parse(c.get("scheduled_at").getAsString()).minusHours(CANCEL_WINDOW_HOURS).isAfter(ZonedDateTime.now());
    }

    /** The class as the app sees it, with its cancellation permissions as of now. */
    private static JsonObject view(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("student");
        boolean canceled = o.remove("canceled").getAsBoolean();
        boolean upcoming = !canceled && ZonedDateTime.parse(c.get("scheduled_at").getAsString()).isAfter(ZonedDateTime.now());
        JsonObject p = new JsonObject();
        p.addProperty("can_cancel", upcoming);
        p.addProperty("can_cancel_without_penalty", upcoming && withoutPenalty(c));
        p.addProperty("cancel_window_hours", CANCEL_WINDOW_HOURS);
        o.add("permissions", p);
        return o;
    }

    /**
     * The free start times of a teacher in week {@code page} (0 = this week, Monday to Sunday in the
     * student's zone), every 30 minutes within working hours, later than now plus 2 hours and not
     * overlapping a class booked with the teacher.
     */
    static List<ZonedDateTime> slots(JsonObject rules, String teacher, ZoneId student, int page, int minutes) {
        JsonObject rule = rules.getAsJsonObject(teacher);
        ZoneId tz = ZoneId.of(rule.get("zone").getAsString());
        ZonedDateTime now = ZonedDateTime.now(student);
        LocalDate monday = now.toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(page);
        ZonedDateTime from = monday.atStartOfDay(student), to = from.plusWeeks(1);
        List<ZonedDateTime> out = new ArrayList<>();
        for (LocalDate d = monday.minusDays(1); d.isBefore(monday.plusDays(8)); d = d.plusDays(1)) {
            JsonArray h = rule.getAsJsonObject("hours").getAsJsonArray(String.valueOf(d.getDayOfWeek().getValue()));
            if (h == null) continue;
            ZonedDateTime end = d.atStartOfDay(tz).plusHours(h.get(1).getAsInt());
            for (ZonedDateTime t = d.atStartOfDay(tz).plusHours(h.get(0).getAsInt()); !t.plusMinutes(minutes).isAfter(end); t = t.plusMinutes(30)) {
                ZonedDateTime local = t.withZoneSameInstant(student);
                if (local.isBefore(from) || !local.isBefore(to) || local.isBefore(now.plusHours(2)) || busy(teacher, t, minutes)) continue;
                out.add(local);
            }
        }
        out.sort(Comparator.naturalOrder());
        return out;
    }

    private static boolean busy(String teacher, ZonedDateTime t, int minutes) {
        for (JsonObject c : CLASSES) {
            if (c.get("canceled").getAsBoolean() || !c.get("teacher_hashed_email").getAsString().equals(teacher)) continue;
            ZonedDateTime a = ZonedDateTime.parse(c.get("scheduled_at").getAsString());
            ZonedDateTime b = ZonedDateTime.parse(c.get("scheduled_ending_at").getAsString());
            if (t.isBefore(b) && t.plusMinutes(minutes).isAfter(a)) return true;
        }
        return false;
    }

    /** Day parts: morning 7-11, afternoon 12-17, evening 18-23, night 0-6 (student's hours). */
    private static boolean matches(List<ZonedDateTime> free, List<String> dayParts, List<String> weekdays) {
        if (dayParts.isEmpty() && weekdays.isEmpty()) return true;
        for (ZonedDateTime t : free) {
            String day = t.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US).toLowerCase(Locale.US);
            int h = t.getHour();
            String part = h <= 6 ? "night" : h <= 11 ? "morning" : h <= 17 ? "afternoon" : "evening";
            if ((weekdays.isEmpty() || weekdays.contains(day)) && (dayParts.isEmpty() || dayParts.contains(part))) return true;
        }
        return false;
    }

    private static List<String> list(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) for (String v : joined.split(",")) if (!v.isEmpty()) out.add(v.toLowerCase(Locale.US));
        return out;
    }

    private static int intQ(StubServer.Request r, String name, int dflt) {
        String v = r.query.get(name);
        return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
    }
}
