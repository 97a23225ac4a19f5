// Part of the backend stand-in (see StubServer): what the older units home, catalog and
// performance screens ask for. Units and their lessons (data/units.json) over the resources of
// data/resources.json; each user's active units with the lessons done in each, first from
// data/unit_progress.json, then in memory (a user's track of a unit is named by the unit's id);
// courses (data/curricula.json: assigned to users or public) with each user's enrolments in
// memory; practice resources by type, page and title; the activity-lab list by type (from
// data/activity_labs.json); the completed proficiency assessments
// (data/assessments.json, by user id).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class CatalogRoutes {
    /** Active units by user id: unit id to the lessons done. */
    public static final Map<Integer, Map<Integer, Integer>> ACTIVE = new ConcurrentHashMap<>();
    /** Units whose test the user passed, by user id. */
    public static final Map<Integer, Set<Integer>> COMPLETE = new ConcurrentHashMap<>();
    /** Courses enrolled in, by user id. */
    public static final Map<Integer, Set<Integer>> ENROLLED = new ConcurrentHashMap<>();
    /** The practice categories' resource types; "all" and "popular" take every type. */
    private static final Map<String, String> CATEGORY_TYPES = Map.of("read", "article", "listen", "music", "converse", "conversation",
            "view", "image", "watch", "video");

    private CatalogRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/api/v1/users/me/assessments", r -> {
            JsonElement mine = s.readData("assessments.json").getAsJsonObject().get(String.valueOf(r.userId()));
            JsonObject o = new JsonObject();
            o.add("assessments", mine == null ? new JsonArray() : mine);
            return StubServer.ok(o);
        });
        s.route("GET", "/api/v1/users/me/features", r -> StubServer.ok(r.user.get("features")));
        s.route("GET", "/api/v1/activities/metadata", r -> StubServer.ok(s.readData("activity_metadata.json")));
        s.route("GET", "/api/v1/tracks/active", r -> {
            JsonArray summaries = new JsonArray();
            for (Map.Entry<Integer, Integer> e : active(s, r.userId()).entrySet()) {
                summaries.add(summary(s, unit(s, e.getKey()), e.getValue()));
            }
            return StubServer.ok(summaries);
        });
        // Activates a unit (track_id is the unit's id); three units at most are active.
        s.route("POST", "/api/v1/tracks/active", r -> {
            int unitId = Integer.parseInt(r.field("track_id"));
            if (unit(s, unitId) == null) return StubServer.error(404, "No such unit");
            Map<Integer, Integer> mine = active(s, r.userId());
            if (!mine.containsKey(unitId) && mine.size() >= 3) return StubServer.error(400, "Three units are already active");
            mine.putIfAbsent(unitId, 0);
            return StubServer.ok(summary(s, unit(s, unitId), mine.get(unitId)));
        });
        s.route("DELETE", "/api/v1/units/(\\d+)/tracks/(\\d+)", r -> {
            Integer done = active(s, r.userId()).remove(Integer.parseInt(r.params.get(0)));
            return done == null ? StubServer.error(404, "The unit isn't active") : StubServer.ok(new JsonObject());
        });
        s.route("GET", "/api/v1/units", r -> {
            JsonArray goals = new JsonArray();
            for (JsonElement u : s.readData("units.json").getAsJsonArray()) goals.add(goal(s, u.getAsJsonObject(), r.userId()));
            return StubServer.ok(results(goals));
        });
        s.route("GET", "/api/v1/users/me/progress", r -> {
            JsonArray goals = new JsonArray();
            for (Integer unitId : active(s, r.userId()).keySet()) goals.add(goal(s, unit(s, unitId), r.userId()));
            JsonObject o = new JsonObject();
            o.add("active_units", goals);
            return StubServer.ok(o);
        });
        s.route("GET", "/api/v1/curricula", r -> {
            boolean pub = Boolean.parseBoolean(r.query.get("public"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.readData("curricula.json").getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                boolean mine = c.getAsJsonArray("assigned_to").contains(new com.google.gson.JsonPrimitive(r.userId()));
                if (pub ? c.get("public").getAsBoolean() : mine) list.add(curriculum(s, c, r.userId()));
            }
            return StubServer.ok(results(list));
        });
        s.route("GET", "/api/v1/curricula/(\\d+)", r -> {
            JsonObject c = curriculumData(s, Integer.parseInt(r.params.get(0)));
            return c == null ? StubServer.error(404, "No such course") : StubServer.ok(curriculum(s, c, r.userId()));
        });
        s.route("GET", "/api/v1/curricula/(\\d+)/units", r -> {
            JsonObject c = curriculumData(s, Integer.parseInt(r.params.get(0)));
            if (c == null) return StubServer.error(404, "No such course");
            JsonArray goals = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("units")) goals.add(goal(s, unit(s, id.getAsInt()), r.userId()));
            return StubServer.ok(results(goals));
        });
        s.route("POST", "/api/v1/curricula/(\\d+)/enroll", r -> {
            int id = Integer.parseInt(r.params.get(0));
            JsonObject c = curriculumData(s, id);
            if (c == null) return StubServer.error(404, "No such course");
            if (!c.get("available").getAsBoolean()) return StubServer.error(400, "This course isn't available");
            ENROLLED.computeIfAbsent(r.userId(), k -> ConcurrentHashMap.newKeySet()).add(id);
            return StubServer.ok(curriculum(s, c, r.userId()));
        });
        // A page of resources of the category whose titles hold the query, as lessons.
        s.route("GET", "/api/v1/practice", r -> {
            String category = r.query.getOrDefault("category", "all");
            String query = r.query.getOrDefault("query", "").toLowerCase();
            int size = Integer.parseInt(r.query.getOrDefault("page_size", "10"));
            int page = Integer.parseInt(r.query.getOrDefault("page", "1"));
            JsonArray matching = new JsonArray();
            for (JsonElement e : s.readData("resources.json").getAsJsonArray()) {
                JsonObject res = e.getAsJsonObject();
                boolean inCategory = category.equals("all") || category.equals("popular") && res.get("popular").getAsBoolean()
                        || res.get("type").getAsString().equals(CATEGORY_TYPES.get(category));
                if (inCategory && res.get("title").getAsString().toLowerCase().contains(query)) matching.add(practiceLesson(res));
            }
            JsonArray explore = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) explore.add(matching.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("category", category);
            o.add("explore", explore);
            return StubServer.ok(o);
        });
        s.route("GET", "/api/v1/practice/([\\w-]+)", r -> {
            JsonObject res = resource(s, r.params.get(0));
            return res == null ? StubServer.error(404, "No such resource") : StubServer.ok(practiceLesson(res));
        });
        // The activity-lab list: one entry a lab of each resource in data/activity_labs.json, of
        // the requested types (every type when none), from start, count at most.
        s.route("GET", "/api/v1/activities", r -> {
            List<String> types = new ArrayList<>();
            for (String t : r.query.getOrDefault("types", "").split(",")) if (!t.trim().isEmpty()) types.add(t.trim());
            JsonArray labs = new JsonArray();
            for (JsonElement e : s.readData("activity_labs.json").getAsJsonObject().getAsJsonArray("resources")) {
                JsonObject res = e.getAsJsonObject();
                for (String slug : res.getAsJsonObject("labs").keySet()) {
                    if (!types.isEmpty() && !types.contains(slug)) continue;
                    JsonObject lab = new JsonObject();
                    lab.add("id", res.get("id"));
                    lab.add("title", res.get("title"));
                    lab.add("intro", res.get("intro"));
                    lab.addProperty("type", slug);
                    lab.add("background_image", res.get("background_image"));
                    labs.add(lab);
                }
            }
            int start = Integer.parseInt(r.query.getOrDefault("start", "0"));
            int count = Integer.parseInt(r.query.getOrDefault("count", "20"));
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(labs.size(), start + count); i++) page.add(labs.get(i));
            return StubServer.ok(results(page));
        });
        s.route("GET", "/api/v1/tracks/(\\d+)", r -> {
            int unitId = Integer.parseInt(r.params.get(0));
            Integer done = active(s, r.userId()).get(unitId);
            if (done == null) return StubServer.error(404, "No such track");
            JsonObject unit = unit(s, unitId);
            JsonArray lessons = new JsonArray();
            for (JsonElement l : unit.getAsJsonArray("lessons")) {
                JsonObject lesson = l.getAsJsonObject().deepCopy();
                lesson.add("resource", resource(s, lesson.get("resource").getAsString()));
                lessons.add(lesson);
            }
            JsonObject track = new JsonObject();
            track.addProperty("id", String.valueOf(unitId));
            track.addProperty("status", done >= lessons.size() ? "test" : "started");
            track.addProperty("completed_lessons_count", done);
            track.add("goal", goal(s, unit, r.userId()));
            track.add("lessons", lessons);
            return StubServer.ok(track);
        });
    }

    private static Map<Integer, Integer> active(StubServer s, int userId) throws IOException {
        if (!ACTIVE.containsKey(userId)) {
            Map<Integer, Integer> mine = new TreeMap<>();
            JsonElement seeded = s.readData("unit_progress.json").getAsJsonObject().get(String.valueOf(userId));
            if (seeded != null) {
                for (Map.Entry<String, JsonElement> e : seeded.getAsJsonObject().entrySet()) {
                    mine.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
                }
            }
            ACTIVE.putIfAbsent(userId, java.util.Collections.synchronizedMap(mine));
        }
        return ACTIVE.get(userId);
    }

    static JsonObject unit(StubServer s, int id) throws IOException {
        for (JsonElement u : s.readData("units.json").getAsJsonArray()) {
            if (u.getAsJsonObject().get("id").getAsInt() == id) return u.getAsJsonObject();
        }
        return null;
    }

    static JsonObject resource(StubServer s, String id) throws IOException {
        for (JsonElement e : s.readData("resources.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A unit as a goal, with the user's progress in it (complete once its test is passed, started while active, its test due too, else available). */
    static JsonObject goal(StubServer s, JsonObject unit, int userId) throws IOException {
        JsonObject goal = unit.deepCopy();
        goal.remove("lessons");
        Integer done = active(s, userId).get(unit.get("id").getAsInt());
        JsonObject progress = new JsonObject();
        progress.add("unit_id", unit.get("id"));
        progress.addProperty("user", userId);
        boolean complete = COMPLETE.getOrDefault(userId, Set.of()).contains(unit.get("id").getAsInt());
        progress.addProperty("status", complete ? "complete" : done == null ? "available" : "started");
        progress.addProperty("track_id", done == null ? null : unit.get("id").getAsString());
        JsonArray progresses = new JsonArray();
        progresses.add(progress);
        goal.add("unit_progresses", progresses);
        return goal;
    }

    /** An active unit's summary: its current lesson's resource, or the last one once its unit test is due. */
    private static JsonObject summary(StubServer s, JsonObject unit, int done) throws IOException {
        JsonArray lessons = unit.getAsJsonArray("lessons");
        int current = Math.min(done, lessons.size() - 1);
        JsonObject res = resource(s, lessons.get(current).getAsJsonObject().get("resource").getAsString());
        JsonObject resource = new JsonObject();
        resource.add("id", res.get("id"));
        resource.add("title", res.get("title"));
        resource.addProperty("swappable", false);
        resource.addProperty("lesson_offset", current + 1);
        resource.add("photo_url", res.get("photo_url"));
        JsonObject o = new JsonObject();
        o.addProperty("id", unit.get("id").getAsString());
        o.addProperty("goal_id", unit.get("id").getAsString());
        o.add("goal_name", unit.get("display_name"));
        o.addProperty("achievement_test_ready", done >= lessons.size());
        o.addProperty("total_lesson_count", lessons.size());
        o.add("current_resource", resource);
        return o;
    }
    private static JsonObject results(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("results", list);
        return o;
    }

    private static JsonObject curriculumData(StubServer s, int id) throws IOException {
        for (JsonElement e : s.readData("curricula.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** A course with the user's status in it: unavailable, completed (all its units complete), enrolled or not. */
    private static JsonObject curriculum(StubServer s, JsonObject c, int userId) throws IOException {
        boolean completed = true;
        for (JsonElement id : c.getAsJsonArray("units")) {
            completed &= "complete".equals(goal(s, unit(s, id.getAsInt()), userId).getAsJsonArray("unit_progresses").get(0)
                    .getAsJsonObject().get("status").getAsString());
        }
        String status = !c.get("available").getAsBoolean() ? "unavailable" : completed ? "completed"
                : ENROLLED.getOrDefault(userId, Set.of()).contains(c.get("id").getAsInt()) ? "enrolled" : "not_enrolled";
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("name", c.get("name"));
        o.addProperty("status", status);
        return o;
    }

    /** A resource practised as a lesson of its own, named by the resource. */
    private static JsonObject practiceLesson(JsonObject resource) {
        JsonObject lesson = new JsonObject();
        lesson.add("id", resource.get("id"));
        JsonArray sequence = new JsonArray();
        sequence.add("wordmatch");
        sequence.add("vocabquiz");
        sequence.add("memorygame");
        lesson.add("activity_sequence", sequence);
        lesson.add("resource", resource);
        return lesson;
    }
}
