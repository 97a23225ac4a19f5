// Part of the backend stand-in (see StubServer): the news API of the oldest screens (lessons with
// their words and quiz answers, the old profile and passport, word lookups, nearby places; the
// words read out by files/clip.wav, the lessons' pictures the placeholder files/photo.png), from
// stubs/server/data/news.json and each user's old profile held in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class NewsRoutes {
    private NewsRoutes() {
    }

    static void register(StubServer s) throws IOException {
        JsonObject news = s.readData("news.json").getAsJsonObject();
        // The old profile by user id, made from the user on first request.
        Map<Integer, JsonObject> profiles = new ConcurrentHashMap<>();
        // DataServiceHelper.getLessons / getLessonVersions: by ids, or the newest of a category at a
        // difficulty ("1" intermediate, else advanced); the words translated into the language.
        s.route("GET", "/news/lessons", r -> {
            String language = r.query.getOrDefault("language", "");
            List<JsonObject> found = new ArrayList<>();
            String ids = r.query.get("ids");
            String difficulty = "1".equals(r.query.get("difficulty")) ? "1" : "3";
            for (JsonElement e : news.getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject();
                boolean match = ids != null ? Arrays.asList(ids.split(",")).contains(l.get("_id").getAsString())
                        : l.get("cat_id").getAsString().equals(r.query.get("category")) && l.get("diff_id").getAsString().equals(difficulty);
                if (match) found.add(l);
            }
            found.sort(Comparator.comparing((JsonObject l) -> l.get("date_published").getAsString()).reversed());
            int count = r.query.containsKey("count") ? Integer.parseInt(r.query.get("count")) : found.size();
            JsonArray lessons = new JsonArray();
            for (JsonObject l : found.subList(0, Math.min(count, found.size()))) {
                JsonObject lesson = l.deepCopy();
                lesson.addProperty("photo_url", s.baseUrl() + l.get("photo_url").getAsString());
                JsonArray words = new JsonArray();
                for (JsonElement id : l.getAsJsonArray("words")) {
                    JsonObject w = word(s, news, id.getAsString(), language, l.get("_id").getAsString());
                    if (w != null) words.add(w);
                }
                lesson.add("words", words);
                JsonArray answers = new JsonArray();
                JsonArray given = l.getAsJsonArray("answers");
                for (int k = 0; k < given.size(); k++) {
                    JsonObject a = given.get(k).getAsJsonObject().deepCopy();
                    a.addProperty("_id", Long.parseLong(l.get("_id").getAsString() + k));
                    answers.add(a);
                }
                lesson.add("answers", answers);
                lessons.add(lesson);
            }
            JsonObject o = new JsonObject();
            o.add("lessons", lessons);
            return StubServer.ok(o);
        });
        // DataServiceHelper.getWord: the words spelt so (any case), in the language, each as the
        // first lesson here that teaches it has it.
        s.route("GET", "/news/words", r -> {
            JsonArray words = new JsonArray();
            for (Map.Entry<String, JsonElement> e : news.getAsJsonObject("words").entrySet()) {
                if (e.getValue().getAsJsonObject().get("word").getAsString().equalsIgnoreCase(r.query.getOrDefault("wordstring", "").trim())) {
                    for (JsonElement l : news.getAsJsonArray("lessons")) {
                        if (!l.getAsJsonObject().getAsJsonArray("words").contains(new JsonPrimitive(Integer.parseInt(e.getKey())))) continue;
                        JsonObject w = word(s, news, e.getKey(), r.query.getOrDefault("language", ""), l.getAsJsonObject().get("_id").getAsString());
                        if (w != null) words.add(w);
                        break;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("words", words);
            return StubServer.ok(o);
        });
        // The lessons' pictures (photo_url): the placeholder picture, open as the image loaders fetch it.
        s.openRoute("GET", "/news/photos/\\w+\\.png", r -> s.file("photo.png", "image/png"));
        s.route("GET", "/news/profile", r -> StubServer.ok(profile(profiles, news, r.user)));
        // DataServiceHelper.updateUser: form fields; "profile_" names a profile field.
        s.route("POST", "/news/profile", r -> {
            JsonObject p = profile(profiles, news, r.user);
            for (Map.Entry<String, String> f : StubServer.parseForm(r.body).entrySet()) {
                String key = f.getKey().startsWith("profile_") ? f.getKey().substring(8) : f.getKey();
                if (!p.has(key) || key.equals("is_premium")) return StubServer.error(400, "Unknown profile field: " + f.getKey());
                p.addProperty(key, f.getValue());
            }
            return StubServer.ok(p);
        });
        s.route("GET", "/news/passport", r -> {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"lessons_completed", "points", "weekly_points", "streak_level"}) o.addProperty(k, 0);
            return StubServer.ok(o);
        });
        // DataServiceHelper.getLifeSkills: the places nearest first, with their distance in km.
        s.route("GET", "/news/places", r -> {
            double lat = Double.parseDouble(r.query.get("lat"));
            double lon = Double.parseDouble(r.query.get("long"));
            List<JsonObject> places = new ArrayList<>();
            for (JsonElement e : news.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                double dLat = Math.toRadians(p.get("latitude").getAsDouble() - lat);
                double dLon = Math.toRadians(p.get("longitude").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
                p.addProperty("distance", String.format(java.util.Locale.US, "%.2f", 6371 * Math.sqrt(dLat * dLat + dLon * dLon)));
                places.add(p);
            }
            places.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
            JsonArray a = new JsonArray();
            places.forEach(a::add);
            JsonObject o = new JsonObject();
            o.add("places", a);
            return StubServer.ok(o);
        });
    }

    /**
     * A word row of a lesson: its id is the lesson's, the word's and the language's, one row per
     * lesson and language, as each version of a story has its own words.
     */
    private static JsonObject word(StubServer s, JsonObject news, String id, String language, String lesson) {
        JsonObject w = news.getAsJsonObject("words").getAsJsonObject(id);
        if (w == null || !w.getAsJsonObject("translations").has(language)) return null;
        JsonObject o = new JsonObject();
        o.addProperty("_id", Long.parseLong(lesson + id + language));
        o.addProperty("lesson_id", lesson);
        o.addProperty("wordstring", w.get("word").getAsString());
        o.addProperty("definition", w.get("definition").getAsString());
        o.addProperty("translation_language", Integer.parseInt(language));
        o.addProperty("translation_string", w.getAsJsonObject("translations").get(language).getAsString());
        // Every word is read out by the same short clip.
        o.addProperty("audiourl", s.baseUrl() + "files/clip.wav");
        return o;
    }

    /** A new user has not chosen a difficulty yet; no seeded user is premium. */
    private static JsonObject profile(Map<Integer, JsonObject> profiles, JsonObject news, JsonObject user) {
        return profiles.computeIfAbsent(user.get("id").getAsInt(), id -> {
            JsonObject p = new JsonObject();
            p.addProperty("email", user.get("email").getAsString());
            p.addProperty("username", user.get("email").getAsString());
            p.addProperty("first_name", user.get("first_name").getAsString());
            p.addProperty("last_name", "no_difficulty_set_hack");
            p.addProperty("difficulty_id", "3");
            p.addProperty("is_premium", "false");
            p.addProperty("is_trial", "false");
            p.addProperty("is_autogenerated", "false");
            p.addProperty("available_image_units", "3");
            String native_ = user.has("native_language") ? user.get("native_language").getAsString() : "";
            JsonElement lang = news.getAsJsonObject("languages").get(native_);
            p.addProperty("native_language_id", lang == null ? "2" : lang.getAsString());
            return p;
        });
    }
}
