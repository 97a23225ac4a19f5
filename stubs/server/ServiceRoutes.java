// Part of the backend stand-in (see StubServer): the outside services the oldest screens call.
// - IQ Engines (iqe/): an uploaded picture is "recognised" by one simple rule: its label is the
//   name of its average colour (red, orange, yellow, green, blue, purple, white, gray or black,
//   whichever is nearest). A query is finished as soon as it is made.
// - Google Translate v2 (language/translate/v2): translates word by word with the small word list
//   in data/translations.json (English to and from the languages there); a word not in the list
//   stays as it is, and an empty text is refused as the real service does.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class ServiceRoutes {
    /** IQ Engines queries: id to label. */
    static final Map<String, String> QUERIES = new ConcurrentHashMap<>();

    private static final String[] COLOUR_NAMES = {"red", "orange", "yellow", "green", "blue", "purple", "white", "gray", "black"};
    private static final int[][] COLOURS = {{220, 30, 30}, {240, 140, 20}, {240, 220, 40}, {40, 170, 60}, {40, 80, 220},
            {140, 50, 170}, {245, 245, 245}, {128, 128, 128}, {15, 15, 15}};

    private ServiceRoutes() {
    }

    static void register(StubServer s) throws IOException {
        s.openRoute("POST", "/iqe/query", r -> {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(r.field("img"))));
            if (image == null) return StubServer.error(400, "not an image");
            String qid = UUID.randomUUID().toString().replace("-", "");
            QUERIES.put(qid, colourOf(image));
            JsonObject data = new JsonObject();
            data.addProperty("qid", qid);
            return StubServer.ok(wrap(data));
        });
        s.openRoute("POST", "/iqe/update", r -> {
            JsonArray results = new JsonArray();
            for (String qid : QUERIES.keySet()) {
                JsonObject q = new JsonObject();
                q.addProperty("qid", qid);
                results.add(q);
            }
            JsonObject data = new JsonObject();
            data.add("results", results);
            return StubServer.ok(wrap(data));
        });
        s.openRoute("POST", "/iqe/result", r -> {
            String label = QUERIES.get(r.field("qid"));
            if (label == null) return StubServer.error(404, "no such query");
            JsonObject labels = new JsonObject();
            labels.addProperty("labels", label);
            JsonObject data = new JsonObject();
            data.add("results", labels);
            return StubServer.ok(wrap(data));
        });

        JsonObject words = s.readData("translations.json").getAsJsonObject();
        s.openRoute("GET", "/language/translate/v2", r -> {
            String q = r.query.getOrDefault("q", "");
            if (q.trim().isEmpty()) return StubServer.error(400, "Required parameter: q");
            String source = r.query.getOrDefault("source", "en");
            String target = r.query.getOrDefault("target", "en");
            StringBuffer out = new StringBuffer();
            Matcher m = Pattern.compile("\\p{L}+").matcher(q);
            while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(translate(words, m.group(), source, target)));
            m.appendTail(out);
            JsonObject t = new JsonObject();
            t.addProperty("translatedText", out.toString());
            JsonArray translations = new JsonArray();
            translations.add(t);
            JsonObject data = new JsonObject();
            data.add("translations", translations);
            return StubServer.ok(wrap(data));
        });
    }

    private static JsonObject wrap(JsonObject data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** The name of the colour nearest to the picture's average colour. */
    static String colourOf(BufferedImage image) {
        long r = 0, g = 0, b = 0;
        int n = image.getWidth() * image.getHeight();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
            }
        }
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < COLOURS.length; i++) {
            long dr = r / n - COLOURS[i][0], dg = g / n - COLOURS[i][1], db = b / n - COLOURS[i][2];
            long d = dr * dr + dg * dg + db * db;
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return COLOUR_NAMES[best];
    }

    /** One word, through English where neither side is English; unknown words stay. */
    private static String translate(JsonObject words, String word, String source, String target) {
        String english = word.toLowerCase(Locale.ROOT);
        if (!source.equals("en")) {
            english = null;
            JsonObject list = words.getAsJsonObject(source);
            if (list != null) {
                for (Map.Entry<String, JsonElement> e : list.entrySet()) {
                    if (e.getValue().getAsString().equalsIgnoreCase(word)) english = e.getKey();
                }
            }
            if (english == null) return word;
        }
        if (target.equals("en")) return english;
        JsonObject list = words.getAsJsonObject(target);
        return list != null && list.has(english) ? list.get(english).getAsString() : word;
    }
}
