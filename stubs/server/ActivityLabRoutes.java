// Part of the backend stand-in (see StubServer): the activity lab. Resources and their labs come from
// data/activity_labs.json; progress and time on task are held in memory per user; writing and
// pronunciation answers are judged from what the request carries.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ActivityLabRoutes {
    /** Progress posts by user id, in the order received (shared by the servers of one JVM). */
    public static final Map<Integer, List<JsonObject>> PROGRESS = new ConcurrentHashMap<>();
    /** Seconds on task by user id and entity type: the running total the app last reported. */
    public static final Map<Integer, Map<String, Integer>> TIME_ON_TASK = new ConcurrentHashMap<>();
    /** A recording shorter than this many bytes holds no spoken word. */
    static final int MIN_RECORDING = 1024;
    private static final String BY_RESOURCE = "/api/v1/activities/by-resource/([^/]+)/([^/]+)";

    private ActivityLabRoutes() {
    }

    static void register(StubServer s) {
        // The menu: the resource and the lab types it has.
        s.route("GET", BY_RESOURCE, r -> {
            JsonObject res = resource(s, r.params.get(0), r.params.get(1));
            if (res == null) return StubServer.error(404, "no such resource");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "version", "title", "intro", "background_image"}) o.add(k, res.get(k));
            JsonArray types = new JsonArray();
            for (String slug : res.getAsJsonObject("labs").keySet()) types.add(type(slug));
            o.add("available_types", types);
            return StubServer.ok(o);
        });
        // One lab: the resource's common fields, and the lab's own fields as its capabilities (the
        // resource's content and keywords unless the lab has its own).
        s.route("GET", BY_RESOURCE + "/([a-z-]+)", r -> {
            JsonObject res = resource(s, r.params.get(0), r.params.get(1));
            if (res == null || !res.getAsJsonObject("labs").has(r.params.get(2))) return StubServer.error(404, "no such lab");
            JsonObject lab = res.getAsJsonObject("labs").getAsJsonObject(r.params.get(2)).deepCopy();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "intro", "language", "date_published", "background_image"}) o.add(k, res.get(k));
            o.addProperty("type", r.params.get(2));
            o.addProperty("api_version", "1");
            o.add("activity_id_from_service", lab.remove("activity_id_from_service"));
            if (!lab.has("content")) lab.add("content", res.get("content"));
            if (!lab.has("keywords")) lab.add("keywords", res.get("keywords"));
            o.add("capabilities", lab);
            return StubServer.ok(o);
        });
        s.route("GET", "/api/v1/activities/types", r -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : s.readData("activity_labs.json").getAsJsonObject().getAsJsonArray("resources")) {
                for (String slug : e.getAsJsonObject().getAsJsonObject("labs").keySet()) {
                    if (!types.contains(type(slug))) types.add(type(slug));
                }
            }
            return StubServer.ok(types);
        });
        // Progress in any of its three forms: data is {challenges}, [{prompt, attempts}] or
        // {attempts, matches}. The activity must be one the data serves under that type and resource.
        s.route("POST", "/api/v1/activities/process-activity-input-data", r -> {
            JsonObject p = r.json();
            JsonElement data = p.get("data");
            boolean known = data != null && (data.isJsonArray() || data.getAsJsonObject().has("challenges")
                    || data.getAsJsonObject().has("matches"));
            if (!known || !p.has("seconds_elapsed")) return StubServer.error(400, "unexpected payload");
            if (!served(s, p)) return StubServer.error(422, "no such activity");
            PROGRESS.computeIfAbsent(r.userId(), k -> new CopyOnWriteArrayList<>()).add(p);
            return StubServer.ok(new JsonObject());
        });
        s.route("POST", "/api/v1/time-on-task", r -> {
            JsonObject t = r.json();
            if (!t.has("shift_count") || !t.has("entity_type")) return StubServer.error(400, "unexpected payload");
            TIME_ON_TASK.computeIfAbsent(r.userId(), k -> new ConcurrentHashMap<>())
                    .put(t.get("entity_type").getAsString(), t.get("shift_count").getAsInt());
            return StubServer.ok(new JsonObject());
        });
        s.route("POST", "/api/v1/activities/evaluate/writing", r -> {
            JsonObject a = r.json();
            if (!a.has("data") || !served(s, a)) return StubServer.error(422, "no such activity");
            return StubServer.ok(evaluate(a.getAsJsonObject("data").get("task_text").getAsString()));
        });
        s.route("POST", "/api/v0/score-word", r -> {
            Map<String, String> parts = multipart(r.body);
            String text = parts.get("text"), audio = parts.get("audio_file");
            if (text == null || audio == null || !String.valueOf(r.userId()).equals(parts.get("user_id"))) {
                return StubServer.error(400, "text, user_id of the signed-in user and audio_file are required");
            }
            // The rule: the stressed syllable is the word's first syllable (its leading consonants and
            // first vowel group); the stress is judged a success when the recording holds at least
            // MIN_RECORDING bytes, i.e. something was said, and its score grows with its length.
            Matcher m = Pattern.compile("^[^aeiouy]*[aeiouy]+", Pattern.CASE_INSENSITIVE).matcher(text);
            boolean said = audio.length() >= MIN_RECORDING;
            JsonObject o = new JsonObject();
            o.addProperty("primary_stress_syllable", m.find() ? m.group() : text);
            o.addProperty("primary_stress_success", said);
            o.addProperty("primary_stress_score", said ? 100 : 0);
            o.addProperty("overall_quality_score", Math.min(100, audio.length() * 100 / (4 * MIN_RECORDING)));
            o.addProperty("num_syllables", Math.max(1, text.toLowerCase(Locale.ROOT).split("[aeiouy]+", -1).length - 1));
            o.addProperty("primary_stress_extended_feedback", said ? "Well stressed." : "We could not hear you.");
            return StubServer.ok(o);
        });
    }

    private static JsonObject type(String slug) {
        JsonObject t = new JsonObject();
        t.addProperty("slug", slug);
        return t;
    }

    private static JsonObject resource(StubServer s, String id, String version) throws java.io.IOException {
        for (JsonElement e : s.readData("activity_labs.json").getAsJsonObject().getAsJsonArray("resources")) {
            JsonObject res = e.getAsJsonObject();
            if (res.get("id").getAsString().equals(id) && res.get("version").getAsString().equals(version)) return res;
        }
        return null;
    }

    /** Whether a post names a lab the data serves: its resource, type and activity id agree. */
    private static boolean served(StubServer s, JsonObject post) throws java.io.IOException {
        for (JsonElement e : s.readData("activity_labs.json").getAsJsonObject().getAsJsonArray("resources")) {
            JsonObject res = e.getAsJsonObject();
            JsonObject lab = post.has("type") ? res.getAsJsonObject("labs").getAsJsonObject(post.get("type").getAsString()) : null;
            if (lab != null && res.get("id").equals(post.get("resource_from_service"))
                    && lab.get("activity_id_from_service").equals(post.get("activity_id_from_service"))) return true;
        }
        return false;
    }

    /**
     * The rule: task completion scores the number of sentences (ending in . ! or ?), vocabulary the
     * number of different words of three letters or more, grammar the share of sentences that start
     * with a capital; each out of 5. Overall is "Good for your level" when all three are 3 or more,
     * else "Ok for your level". Each criterion below 5 gets a suggestion; the summary has one line each.
     */
    static JsonObject evaluate(String text) {
        String[] sentences = text.trim().isEmpty() ? new String[0] : text.trim().split("(?<=[.!?])\\s+");
        int ended = 0, capital = 0;
        for (String x : sentences) {
            if (x.matches("(?s).*[.!?]$")) ended++;
            if (Character.isUpperCase(x.charAt(0))) capital++;
        }
        Set<String> words = new java.util.HashSet<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^a-z']+")) if (w.length() >= 3) words.add(w);
        int task = Math.min(5, ended + (ended >= 3 ? 2 : 0));
        int vocabulary = Math.min(5, words.size() / 3);
        int grammar = sentences.length == 0 ? 0 : 5 * capital / sentences.length;
        JsonObject o = new JsonObject();
        o.add("task_completion", criterion(task, ended + " sentence(s).", "Write at least three full sentences."));
        o.add("vocabulary", criterion(vocabulary, words.size() + " different word(s).", "Use more different words."));
        o.add("grammatical_accuracy", criterion(grammar, capital + " of " + sentences.length + " sentence(s) start with a capital.",
                "Start each sentence with a capital letter."));
        JsonObject summary = new JsonObject();
        boolean good = task >= 3 && vocabulary >= 3 && grammar >= 3;
        summary.addProperty("overall", good ? "Good for your level" : "Ok for your level");
        summary.addProperty("summary", "Task completion: " + task + "/5\nVocabulary: " + vocabulary + "/5\nGrammar: " + grammar + "/5");
        summary.addProperty("score", String.valueOf((task + vocabulary + grammar) * 100 / 15));
        o.add("summary", summary);
        return o;
    }

    private static JsonObject criterion(int score, String evaluation, String suggestion) {
        JsonObject c = new JsonObject();
        c.addProperty("score", score + "/5");
        c.addProperty("evaluation", evaluation);
        c.addProperty("suggestions", score < 5 ? suggestion : "");
        return c;
    }

    /** The parts of a multipart/form-data body by their form name (the body as the server read it). */
    static Map<String, String> multipart(String body) {
        Map<String, String> parts = new java.util.HashMap<>();
        if (body == null || !body.startsWith("--")) return parts;
        String boundary = body.substring(0, body.indexOf("\r\n"));
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) continue;
            String value = part.substring(head + 4);
            parts.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return parts;
    }
}
