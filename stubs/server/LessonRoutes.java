// Part of the backend stand-in (see StubServer): what the older lesson player, the unit test and
// the level test (VPA) ask: lessons with their resources, unit tests (of the units of data/units.json),
// VPA sections (all from data/lessons.json); activity completions, user events, test answers, the
// next unit's auto-assignment and VPA answers are kept per user in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LessonRoutes {
    /** Per user: the finished activities, the user events, the test answers by track and word, the VPA answers by section. */
    public static final Map<Integer, List<JsonObject>> COMPLETIONS = new ConcurrentHashMap<>();
    public static final Map<Integer, List<JsonObject>> EVENTS = new ConcurrentHashMap<>();
    public static final Map<Integer, Map<String, Map<String, Boolean>>> TEST_ANSWERS = new ConcurrentHashMap<>();
    public static final Map<Integer, Map<String, JsonArray>> VPA_ANSWERS = new ConcurrentHashMap<>();
    /** Per user: the track whose test was last completed, and the unit assigned after it. */
    private static final Map<Integer, String> COMPLETED_TRACK = new ConcurrentHashMap<>();
    public static final Map<Integer, String> ASSIGNED_UNIT = new ConcurrentHashMap<>();
    /** A unit test passes at this share of right answers (%), as the app's result screen counts. */
    static final int PASS_MARK = 80;

    private LessonRoutes() {
    }

    public static void clear() {
        COMPLETIONS.clear();
        EVENTS.clear();
        TEST_ANSWERS.clear();
        VPA_ANSWERS.clear();
        COMPLETED_TRACK.clear();
        ASSIGNED_UNIT.clear();
    }

    static void register(StubServer s) {
        s.route("GET", "/api/v1/lessons/([^/]+)", r -> {
            JsonObject lesson = find(data(s).getAsJsonArray("lessons"), r.params.get(0));
            if (lesson == null) return StubServer.error(404, "no such lesson");
            JsonObject l = lesson.deepCopy();
            // One progress record per activity; its id is derived from the lesson and the position.
            JsonArray ids = new JsonArray();
            for (int i = 0; i < l.getAsJsonArray("activity_sequence").size(); i++) ids.add(Math.abs(l.get("id").getAsString().hashCode() % 10000) * 100 + i);
            l.add("activity_progresses", ids);
            return StubServer.ok(l);
        });
        // A lesson of an active unit (track_id) whose activities are all complete counts as done: the unit moves on.
        s.route("POST", "/api/v1/activities/complete", r -> {
            JsonObject done = r.json();
            List<JsonObject> mine = COMPLETIONS.computeIfAbsent(r.userId(), k -> new ArrayList<>());
            mine.add(done);
            String track = done.has("track_id") && !done.get("track_id").isJsonNull() ? done.get("track_id").getAsString() : "";
            Map<Integer, Integer> active = CatalogRoutes.ACTIVE.get(r.userId());
            if (!track.matches("\\d+") || active == null || !active.containsKey(Integer.parseInt(track))) return StubServer.ok(ok());
            int unit = Integer.parseInt(track), offset = done.get("lesson_offset").getAsInt();
            JsonArray lessons = CatalogRoutes.unit(s, unit).getAsJsonArray("lessons");
            if (offset != active.get(unit) || offset >= lessons.size()) return StubServer.ok(ok());
            Set<Integer> activities = new HashSet<>();
            for (JsonObject c : mine) {
                if (done.get("track_id").equals(c.get("track_id")) && c.get("lesson_offset").getAsInt() == offset) activities.add(c.get("activity_sequence").getAsInt());
            }
            if (activities.size() >= lessons.get(offset).getAsJsonObject().getAsJsonArray("activity_sequence").size()) active.put(unit, offset + 1);
            return StubServer.ok(ok());
        });
        s.route("POST", "/event/UserEvent", r -> {
            EVENTS.computeIfAbsent(r.userId(), k -> new ArrayList<>()).add(r.json());
            return StubServer.ok(ok());
        });
        s.route("GET", "/api/v1/tracks/([^/]+)/test", r -> {
            JsonObject test = find(data(s).getAsJsonArray("tests"), r.params.get(0));
            if (test == null) return StubServer.error(404, "no test for this track");
            return StubServer.ok(test);
        });
        s.route("POST", "/api/v1/tracks/([^/]+)/test/answers", r -> {
            String track = r.params.get(0);
            String key = r.field("key");
            if (find(data(s).getAsJsonArray("tests"), track) == null || key == null) return StubServer.error(400, "unknown track or word");
            TEST_ANSWERS.computeIfAbsent(r.userId(), k -> new ConcurrentHashMap<>())
                    .computeIfAbsent(track, k -> new LinkedHashMap<>()).put(key, "1".equals(r.field("correct")));
            if (Boolean.parseBoolean(r.field("completed"))) COMPLETED_TRACK.put(r.userId(), track);
            return StubServer.ok(ok());
        });
        // A pass assigns the unit that follows the test's unit; a fail assigns the same unit again.
        s.route("POST", "/api/v1/units/auto-assign-next", r -> {
            String track = COMPLETED_TRACK.get(r.userId());
            if (track == null) return StubServer.error(400, "no completed test");
            Map<String, Boolean> answers = TEST_ANSWERS.get(r.userId()).get(track);
            long right = answers.values().stream().filter(b -> b).count();
            boolean passed = right * 100 / answers.size() >= PASS_MARK;
            String goal = find(data(s).getAsJsonArray("tests"), track).getAsJsonObject("test_2").get("goal_id").getAsString();
            JsonArray units = s.readData("units.json").getAsJsonArray();
            JsonObject unit = null;
            for (int i = 0; i < units.size(); i++) {
                if (units.get(i).getAsJsonObject().get("id").getAsString().equals(goal)) {
                    unit = units.get(passed ? Math.min(i + 1, units.size() - 1) : i).getAsJsonObject();
                }
            }
            // The assigned unit becomes one of the user's active units (as the units home has loaded them).
            Map<Integer, Integer> active = CatalogRoutes.ACTIVE.get(r.userId());
            // A passed unit is complete and leaves the active ones.
            if (passed) CatalogRoutes.COMPLETE.computeIfAbsent(r.userId(), k -> ConcurrentHashMap.newKeySet()).add(Integer.parseInt(goal));
            if (active != null && passed) active.remove(Integer.parseInt(goal));
            if (active != null) active.putIfAbsent(unit.get("id").getAsInt(), 0);
            ASSIGNED_UNIT.put(r.userId(), unit.get("id").getAsString());
            JsonObject next = new JsonObject();
            next.addProperty("goal_id", unit.get("id").getAsString());
            next.add("name", unit.get("display_name"));
            return StubServer.ok(next);
        });
        s.route("GET", "/api/v1/vpa/sections/([a-z]+)", r -> {
            JsonElement section = data(s).getAsJsonObject("vpa").get(r.params.get(0));
            return section == null ? StubServer.error(404, "no such section") : StubServer.ok(section);
        });
        // The answers of a section: each right one (the question's correct option) counts; "dont_know" never does.
        s.route("POST", "/api/v1/vpa/sections/([a-z]+)/answers", r -> {
            JsonElement section = data(s).getAsJsonObject("vpa").get(r.params.get(0));
            JsonArray answers = JsonParser.parseString(r.body).getAsJsonArray();
            if (section == null) return StubServer.error(404, "no such section");
            JsonArray quiz = section.getAsJsonObject().getAsJsonArray("quiz");
            if (answers.size() != quiz.size()) return StubServer.error(400, "one answer a question");
            int right = 0;
            for (int i = 0; i < quiz.size(); i++) {
                if (quiz.get(i).getAsJsonObject().get("correct").equals(answers.get(i).getAsJsonObject().get("answer"))) right++;
            }
            VPA_ANSWERS.computeIfAbsent(r.userId(), k -> new ConcurrentHashMap<>()).put(r.params.get(0), answers);
            JsonObject o = new JsonObject();
            o.addProperty("score", right * 100 / quiz.size());
            return StubServer.ok(o);
        });
    }

    private static JsonObject data(StubServer s) throws java.io.IOException {
        return s.readData("lessons.json").getAsJsonObject();
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ok", true);
        return o;
    }
}
