/*
 * Turns server responses into app state. parseResponse routes typed objects into AppController or
 * the resource table. parseStringResponse routes raw bodies by the intent's REQUEST_TYPE extra to
 * one handler per type. Handlers build ContentValues rows and write them through the content
 * resolver of the static AppController, which every EntityParser shares and each constructor call
 * replaces. Some handlers swallow their own exceptions, while the others' errors reach
 * parseStringResponse, which logs them. Lessons and places broadcast a refresh intent only after
 * their rows are written, so screens re-read a store that has already changed.
 */
package com.fennotra.news.model;

import android.content.ContentValues;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.fennotra.news.AppController;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.events.AutoAssignedUnit.AttemptAutoAssignNextUnitEvent;
import com.fennotra.news.persistence.CacheManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EntityParser {

    /**
     * Shared by every instance and set by each constructor call, so all parsers write through the
     * controller passed in last.
     */
    static AppController context;
    static EntityParser instance;

    public EntityParser(AppController ctx) {
        context = ctx;
    }

    public static EntityParser getInstance(AppController ctx) {
        if (instance == null) {
            return new EntityParser(ctx);
        }
        return instance;
    }


    // Dispatches a parsed response by its type; track list and explore responses are ignored
    public void parseResponse(Object response, Intent intent) {
        // Types are tested in this order; a response matching none of them is dropped without
        // notice.
        if (response instanceof TrackListResponse) {
        } else if (response instanceof ExploreResponse) {
        } else if (response instanceof Preferences) {
            context.setPreferences((Preferences) response);
        } else if (response instanceof Tags) {
            context.setTags((Tags) response);
        } else if (response instanceof String) {
            parseStringResponse((String) response, intent);
        } else if (response instanceof VoxyResource) {
            // parseResource bulk-inserts the resource's strings itself, so they are stored before
            // this resource row is inserted.
            context.getApplicationContext().getContentResolver().insert(BlcDataProvider.RESOURCES_URI, parseResource((VoxyResource) response));
        } else if (response instanceof ActivityConfigResponse) {
            context.setActivityConfig((ActivityConfigResponse) response);
        }
    }

    public void parseStringResponse(String response, Intent intent) {
        // A missing extra yields -1, which passes the JSON check below (it is under 12) but
        // matches no case, so the body is parsed and then ignored.
        int requestType = intent.getIntExtra("REQUEST_TYPE", -1);
        JSONObject json = null;
        try {
            // Only these request types carry a JSON object body
            if ((requestType > 100 || requestType == 19 || requestType == 20 || requestType == 18
                    || requestType == 16 || requestType < 12 || requestType == 21)){
                // Types 15 and 14 skip this and get the raw text, while 11 and 110 get an object;
                // a null body leaves json null, so a handler that reads it, such as parseLessons,
                // throws into the catch below.
                if (response != null)
                    json = new JSONObject(response);
            }
            switch (requestType) {
                case 15:
                    parsePasswordReset(response);
                    break;
                case 11:
                    parsePurchase(json);
                    break;
                case 14:
                    parsePsms(response);
                    break;
                case 110:
                    parseActivityComplete(json,intent.getStringExtra("_id"));
                    break;
                case 18:
                    parseProxy(json,intent.getStringExtra("lat"), intent.getStringExtra("long"));
                    break;
                case 19:
                    parseGooglePlaces(json);
                    break;
                case 106:
                    parseBlcProgress(json);
                    break;
                case 16:
                    parseProgress(json);
                    break;
                case 111:
                    parseActivityMetadata(json);
                    break;
                case 21:
                    parseUnlockedConvos(json);
                    break;
                case 1:
                    parseLessons(json, intent.getStringExtra("ID"));
                    break;
                case 2:
                    parseProfile(json);
                    break;
                case 3:
                    parsePassport(json);
                    break;
                case 4:
                    parsePlaces(json);
                    break;
                case 5:
                    parseWords(json.getJSONArray("words"), null);
                    // Told even when no word is found, so that the lookup's screen hears the answer.
                    context.getContentResolver().notifyChange(VoxyProvider.WORDS_URI, null);
                    break;
                case 114:
                    // Falls through into default, which only breaks.
                    BusProvider.post(new AttemptAutoAssignNextUnitEvent());
                default:break;
            }

        } catch (Exception e) {
            // Reached by any exception thrown in the try and not caught inside a handler,
            // including a malformed body failing new JSONObject; the message, the exception and
            // the raw body are logged in that order.
            Utility.voxyLog("Failed to parse response!", context);
            Utility.voxyLog(e.toString(), context);
            Utility.voxyLog(response, context);
        }
    }

    /**
     * Writes one row per top-level key: the key goes to _id and its value, read as a string, to
     * the lat column, so {"a7": "x"} gives _id a7 and lat x. Each row is a separate insert, so a
     * failure midway leaves the earlier rows stored.
     */
    private void parseActivityMetadata(JSONObject json) throws JSONException{
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            ContentValues currentValue = new ContentValues();
            String currentKey = keys.next();
            currentValue.put("_id",currentKey);
            currentValue.put("lat",json.getString(currentKey));
            context.getApplicationContext().getContentResolver().insert(BlcDataProvider.ACTIVITY_METADATA_URI, currentValue);
        }
    }
    /**
     * Ignores the body; a non-empty id from the intent's _id extra is handed to
     * DataServiceHelper.getBlcTrack, and a null or empty one does nothing.
     */
    private void parseActivityComplete(JSONObject json ,  String id){
        if(id != null && id.length()>0){
            DataServiceHelper.getBlcTrack(context, id);
        }

    }
    /**
     * Builds one STRINGS_URI row per VoxyString, linked to its resource through resource_id. The
     * map named test only gives Gson the HashMap type for the distractors. Level is written as
     * text, so 2.0 becomes "2.0". An empty array skips the bulk insert.
     */
    private void parseStrings(VoxyString[] strings, String id) {
        Gson gson = new Gson();
        Map<String, Distractor[]> test = new HashMap<String, Distractor[]>();
        ContentValues[] values = new ContentValues[strings.length];
        for(int i = 0; i<strings.length; i++){
            ContentValues value = new ContentValues();
            value.put("audio_url", strings[i].getAudioUrl());
            value.put("definition", strings[i].getDefinition());
            value.put("distractors", gson.toJson(strings[i].getDistractors(), test.getClass()));
            value.put("_id", strings[i].getId());
            value.put("key", strings[i].getKey());
            value.put("language", strings[i].getLanguage());
            value.put("lemma", strings[i].getLemma());
            value.put("level", Double.toString(strings[i].getLevel()));
            value.put("pos", strings[i].getPos());

            value.put("tags", strings[i].getTags().toString());
            value.put("wordnet_key", strings[i].getWordnet_key());
            value.put("text", strings[i].getText());
            value.put("resource_id", id);
            values[i] = value;
        }
        if(values.length > 0) {
            context.getApplicationContext().getContentResolver().bulkInsert(BlcDataProvider.STRINGS_URI, values);
        }

    }

    /**
     * Replaces the progress table with one row per week and mode from _recent_activity_per_day,
     * taking as modes whatever members of a week are JSON objects.
     */
    private void parseBlcProgress(JSONObject progress) {

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            JSONObject jsonObject = progress.getJSONObject("_recent_activity_per_day");
            ArrayList<ContentValues> values = new ArrayList<ContentValues>();
            ArrayList<String> weeks = new ArrayList<String>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                weeks.add(keys.next());
            }

            for (String week : weeks) {
                JSONObject currentWeek = jsonObject.getJSONObject(week);
                // Parsing and re-formatting with yyyy-MM-dd keeps only the leading date of
                // last_modified and drops any time after it; every mode row of that week gets this
                // one value.
                Date date = sdf.parse(currentWeek.getString("last_modified"));
                String date_modified = sdf.format(date);
                Iterator<String> modes = currentWeek.keys();
                while (modes.hasNext()) {
                    String key = modes.next();
                    // Scalar members such as last_modified itself fail this test and produce no
                    // row.
                    if (currentWeek.get(key) instanceof JSONObject) {
                        ContentValues value = new ContentValues();
                        value.put("mode", key);
                        value.put("week", week);
                        value.put("total_answers", currentWeek.getJSONObject(key).getInt("total_answers"));
                        value.put("correct_answers", currentWeek.getJSONObject(key).getInt("correct_answers"));
                        value.put("activities_completed", currentWeek.getJSONObject(key).getInt("activities_completed"));
                        value.put("time_spent", currentWeek.getJSONObject(key).getInt("time_spent"));
                        value.put("last_modified", date_modified);
                        values.add(value);

                    }
                }
                Log.v("writing", week);
            }
            ContentValues[] valueArray = new ContentValues[values.size()];
            values.toArray(valueArray);
            // The delete runs only after every week has parsed, so a malformed response leaves the
            // old rows in place; the empty catch swallows any exception.
            context.getApplicationContext().getContentResolver().delete(BlcDataProvider.PROGRESS_URI, null, null);
            context.getApplicationContext().getContentResolver().bulkInsert(BlcDataProvider.PROGRESS_URI, valueArray);
        } catch (Exception e) {

        }

    }

    /**
     * Flattens a VoxyResource into one RESOURCES_URI row, storing nested objects and arrays as
     * Gson JSON text and lists as their toString form.
     */
    private ContentValues parseResource(VoxyResource resource) {

        Gson gson = new Gson();
        ContentValues values = new ContentValues();
        values.put("_id", resource._id);
        // string_ids becomes a quoted SQL-style list, so ids s1 and s2 give ('s1','s2'); with no
        // strings the text stays at its opening ('.
        StringBuffer inString = new StringBuffer("('");
        for (int i = 0; i < resource.strings.length; i++) {
            inString.append(resource.strings[i].getId());
            if (i != resource.strings.length - 1) {
                inString.append("','");
            } else {
                inString.append("')");
            }
        }
        // Writes the string rows now, before the resource row is returned to the caller for
        // insertion.
        parseStrings(resource.strings, resource._id);
        values.put("arod_audio_url", resource.arod.get("audio_url"));

        values.put("arod_text", resource.arod.get("text"));

        values.put("audio_url", resource.getAudioUrl());
        values.put("author", resource.author);
        values.put("body", resource.getBody());
        values.put("type", resource.type);
        values.put("date_modified", resource.date_modified);
        values.put("date_published", resource.date_published);
        values.put("date_relevance", resource.date_relevance);
        values.put("dateline", resource.dateline);
        values.put("difficulty", resource.difficulty);
        values.put("editor", resource.editor);
        values.put("featured", resource.featured);
        values.put("human_verified", resource.human_verified);
        values.put("intro", resource.intro);
        values.put("language", resource.language);
        values.put("lesson_language_id", resource.lesson_language_id);
        values.put("machine_generated", resource.machine_generated);
        values.put("photo_id", resource.photo_id);
        values.put("imgres_preview", resource.photo_urls.imgres_preview);
        values.put("todo_thumbnail", resource.photo_urls.todo_thumbnail);
        values.put("published", resource.published);
        values.put("publisher", resource.publisher);
        values.put("copyright", resource.copyright);
        values.put("source", resource.source);
        values.put("string_refs", resource.string_refs.toString());
        values.put("tags", resource.tags.toString());
        values.put("duration", resource.duration);
        // intro_en takes the same value as intro.
        values.put("intro_en", resource.intro);
        // A hotspots failure only leaves that column out.
        try {
            values.put("hotspots", gson.toJson(resource.hotspots, HotSpot[].class));
        } catch (Exception e) {
        }
        values.put("title", resource.title);
        values.put("quiz", gson.toJson(resource.quiz, Quiz[].class));
        values.put("timestamp_quiz", gson.toJson(resource.timestamp_quiz, Quiz[].class));
        values.put("video", gson.toJson(resource.video_raw_url, VideoURL.class));
        values.put("hd_video", gson.toJson(resource.video_raw_hd_url, VideoURL.class));

        values.put("string_ids", inString.toString());
        // The transcript's Gson type depends on the resource type: MUSIC is stored as an array of
        // arrays, every other type as a list of maps. An exception here skips this column and all
        // later ones in the block, yet the row is still returned with the columns already set.
        try {
            if (resource.type.equals(Vars.EResourceType.MUSIC)) {
                values.put("transcript", gson.toJson(resource.transcript, Object[][].class));
            } else {
                ArrayList<LinkedHashMap> map = new ArrayList<LinkedHashMap>();
                values.put("transcript", gson.toJson(resource.transcript, map.getClass()));
            }
            values.put("google_cat", resource.poi_categories_google.toString());
            values.put("poi_category", resource.poi_categories.toString());

            values.put("trial" ,resource.trial);

            values.put("protagonist" ,resource.protagonist);
        } catch (Exception e) {
        }

        return values;
    }

    /**
     * Writes one goal row; the two emphasis values are stored as their String.valueOf text and
     * active as a boolean.
     */
    private void parseGoal(Goal goal, boolean active) {
        ContentValues values = new ContentValues();
        values.put("_id", goal.getId());
        values.put("description", goal.getDescription());
        values.put("image_url", goal.getImage());
        values.put("modality_emphasis", String.valueOf(goal.getModalityEmphasis()));
        values.put("name", goal.getName());
        values.put("topic_emphasis", String.valueOf(goal.getTopicEmphasis()));
        values.put("active", active);
        context.getApplicationContext().getContentResolver().insert(BlcDataProvider.GOALS_URI, values);
    }

    /**
     * Marks every listed conversation unlocked and, of those, marks as pop-quiz unlocked the ones
     * whose mobile_pop_quiz_unlocked does not read as the text "null".
     */
    private void parseUnlockedConvos(JSONObject json) {
        try {
            JSONArray conversations = json.getJSONArray("conversations");
            ArrayList<Integer> unlockedIds = new ArrayList<Integer>();
            ArrayList<Integer> popQuizUnlockedIds  = new ArrayList<Integer>();
            for(int i = 0 ; i<conversations.length(); i++){
                JSONObject currentObject = conversations.getJSONObject(i);
                unlockedIds.add(currentObject.getInt("id"));
                if(!"null".equals(currentObject.getString("mobile_pop_quiz_unlocked")))
                    popQuizUnlockedIds.add(currentObject.getInt("id"));
            }
            ContentValues unlocked = new ContentValues();
            unlocked.put("unlocked" ,true);
            ContentValues quizUnlocked = new ContentValues();
            quizUnlocked.put("pop_quiz_unlocked" ,true);

            // The selection is the id list's toString with brackets swapped, so [3, 7] becomes _id
            // in (3, 7). The second update runs after the first, so a failure there keeps the
            // first; errors are swallowed.
            context.getApplicationContext().getContentResolver().update(BlcDataProvider.RESOURCES_URI,unlocked,"_id in "+unlockedIds.toString().replace("[","(").replace("]",")"), null);
            context.getApplicationContext().getContentResolver().update(BlcDataProvider.RESOURCES_URI,quizUnlocked,"_id in "+popQuizUnlockedIds.toString().replace("[","(").replace("]",")"), null);


        }
        catch (Exception e){

        }

    }
    /**
     * Stores each result of a Google Places response as a GPLACES_URI row stamped with one shared
     * time; an error in any result drops the whole batch, since the insert comes after the loop.
     */
    private void parseGooglePlaces(JSONObject json){
        try {
            JSONArray locations = json.getJSONArray("results");
            ContentValues[] values = new ContentValues[locations.length()];
            HashSet<String> cats = context.getConvoCategorySet();
            long time = System.currentTimeMillis();
            for(int i = 0 ; i< locations.length(); i++){
                ContentValues currentValues = new ContentValues();
                currentValues.put("_id", locations.getJSONObject(i).getString("id"));
                currentValues.put("lat",locations.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lat"));
                currentValues.put("long",locations.getJSONObject(i).getJSONObject("geometry").getJSONObject("location").getString("lng"));
                currentValues.put("name",locations.getJSONObject(i).getString("name"));
                currentValues.put("date", time);
                JSONArray currentTypes = locations.getJSONObject(i).getJSONArray("types");
                // Takes the first type whose lowercase form is in the app's category set but
                // stores it in its original case, so type "Cafe" with "cafe" in the set stores
                // "Cafe"; with no match the row has no category.
                for(int k = 0; k< currentTypes.length(); k++){
                    if(cats.contains(currentTypes.getString(k).toLowerCase())) {
                        currentValues.put("category", currentTypes.getString(k));
                        break;
                    }

                }
                values[i] = currentValues;
            }
            context.getApplicationContext().getContentResolver().bulkInsert(BlcDataProvider.GPLACES_URI, values);
        } catch (Exception e){

        }


    }
    /**
     * Hands the parsed body and the lat and long extras to DataServiceHelper.forwardProxy.
     */
    private void parseProxy(JSONObject json, String lat, String longg){
        DataServiceHelper.forwardProxy(context, json, lat, longg);
    }

    /**
     * Adds one row per week for each of seven fixed modes, keeping each mode's own last_modified
     * text. Every mode must be present in every week, or getJSONObject throws and nothing is
     * inserted. Unlike parseBlcProgress, it does not delete existing rows first.
     */
    private void parseProgress(JSONObject json){
        try {
            JSONObject jsonObject = json.getJSONObject("_recent_activity_per_day");
            ArrayList<ContentValues> values = new ArrayList<ContentValues>();
            ArrayList<String> weeks = new ArrayList<String>();
            Iterator<String> keys = jsonObject.keys();
            while(keys.hasNext()){
                weeks.add(keys.next());
            }

            for(String week: weeks){
                JSONObject currentWeek = jsonObject.getJSONObject(week);
                String[] modes = {"reading","writing","vocabulary","listening","speaking","grammar","total"};
                for(String mode: modes){
                    ContentValues value = new ContentValues();
                    value.put("mode", mode);
                    value.put("week", week);
                    value.put("total_answers", currentWeek.getJSONObject(mode).getInt("total_answers"));
                    value.put("correct_answers", currentWeek.getJSONObject(mode).getInt("correct_answers"));
                    value.put("activities_completed", currentWeek.getJSONObject(mode).getInt("activities_completed"));
                    value.put("time_spent", currentWeek.getJSONObject(mode).getInt("time_spent"));
                    value.put("last_modified", currentWeek.getJSONObject(mode).getString("last_modified"));
                    values.add(value);
                }

            }
            ContentValues[] valueArray = new ContentValues[values.size()];
            values.toArray(valueArray);

            context.getApplicationContext().getContentResolver().bulkInsert(BlcDataProvider.PROGRESS_URI, valueArray);
        }
        catch (Exception e){

        }
    }

    private void parsePasswordReset(String response) {
        try {
            JSONObject json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parsePsms(String response) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("eligibility_response", response);
        // Stores the raw body unparsed as the PSMS eligibility in CacheManager.
        CacheManager.getInstance(context).storePsmsEligibility(response);
    }

    private void parsePurchase(JSONObject json) {
        try {
            JSONObject jsonObject = json.getJSONObject("status");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // The oldest screens' data: lessons with their words and quiz answers go into VoxyProvider,
    // the old profile and passport into AppController and their caches.

    /**
     * Stores every lesson of {"lessons": [...]} with its words and answers, then tells the screens
     * with INTENT_REFRESH_LESSON: once with the request's tag under "ID" when it has one, else once
     * per lesson with its id.
     */
    private void parseLessons(JSONObject json, String tag) throws JSONException {
        JSONArray lessons = json.getJSONArray("lessons");
        ContentValues[] rows = new ContentValues[lessons.length()];
        for (int i = 0; i < lessons.length(); i++) {
            JSONObject lesson = lessons.getJSONObject(i);
            ContentValues row = new ContentValues();
            for (String column : new String[] {"_id", "title", "body", "byline", "date_published", "intro", "photo_credit",
                    "photo_url", "question", "diff_id", "cat_id", "easy_id", "absolute_url"}) {
                // Copies only the columns present in the lesson, each keeping its JSON type
                // through put.
                if (lesson.has(column)) put(row, column, lesson.get(column));
            }
            rows[i] = row;
            // The lesson's words are stored tagged with its _id, which overrides any lesson_id
            // they carry.
            parseWords(lesson.getJSONArray("words"), lesson.getString("_id"));
            JSONArray answers = lesson.getJSONArray("answers");
            ContentValues[] answerRows = new ContentValues[answers.length()];
            for (int k = 0; k < answers.length(); k++) {
                answerRows[k] = new ContentValues();
                put(answerRows[k], "_id", answers.getJSONObject(k).get("_id"));
                answerRows[k].put("text", answers.getJSONObject(k).getString("text"));
                answerRows[k].put("is_correct", answers.getJSONObject(k).getString("is_correct"));
                answerRows[k].put("lesson_id", lesson.getString("_id"));
            }
            // Answers are bulk-inserted per lesson inside the loop, so they and the words are
            // stored before any lesson row; a failure on a later lesson keeps the earlier lessons'
            // words and answers but stores no lesson.
            context.getContentResolver().bulkInsert(VoxyProvider.ANSWERS_URI, answerRows);
        }
        context.getContentResolver().bulkInsert(VoxyProvider.LESSONS_URI, rows);
        for (int i = 0; i < (tag != null ? 1 : rows.length); i++) {
            Intent refresh = new Intent("INTENT_REFRESH_LESSON");
            // setPackage limits the broadcast to receivers in this app.
            refresh.setPackage(context.getPackageName());
            refresh.putExtra("ID", tag != null ? tag : rows[i].getAsString("_id"));
            context.sendBroadcast(refresh);
        }
    }

    /** A JSON value into a row as the type it came as, so that the screens' SQL compares it as sent. */
    private static void put(ContentValues row, String column, Object value) {
        // Integer and Long go in as long, other numbers as double, and anything else as its text:
        // 3 stays 3, 2.5 stays 2.5, true becomes "true" and a JSON null becomes "null".
        if (value instanceof Integer || value instanceof Long) {
            row.put(column, ((Number) value).longValue());
        } else if (value instanceof Number) {
            row.put(column, ((Number) value).doubleValue());
        } else {
            row.put(column, String.valueOf(value));
        }
    }

    /** Word rows, each a word with its translation into one language; lessonId null keeps theirs. */
    private void parseWords(JSONArray words, String lessonId) throws JSONException {
        ContentValues[] rows = new ContentValues[words.length()];
        for (int i = 0; i < words.length(); i++) {
            JSONObject word = words.getJSONObject(i);
            rows[i] = new ContentValues();
            for (String column : new String[] {"_id", "wordstring", "translation_string", "translation_language", "definition", "audiourl", "lesson_id"}) {
                if (word.has(column)) put(rows[i], column, word.get(column));
            }
            // A given lessonId overrides any lesson_id copied from the word; null, which request
            // type 5 passes, leaves the word's own.
            if (lessonId != null) rows[i].put("lesson_id", lessonId);
        }
        context.getContentResolver().bulkInsert(VoxyProvider.WORDS_URI, rows);
    }

    private void parseProfile(JSONObject json) {
        // Gson builds a fresh Profile from the whole body, so no field absent from it is carried
        // over from the old profile, apart from difficulty_id below.
        Profile profile = new Gson().fromJson(json.toString(), Profile.class);
        // The difficulty is the learner's choice on this device; the server does not hear of it.
        if (AppController.getProfile().difficulty_id != null) profile.difficulty_id = AppController.getProfile().difficulty_id;
        AppController.setProfile(profile);
        CacheManager.getInstance(context).cacheProfile();
    }

    /** The counters; the saved word ids stay those of this device. */
    private void parsePassport(JSONObject json) {
        // Updates the current passport in place. optInt gives 0 for a missing or non-numeric
        // counter, so {"points": 40} sets points to 40 and the other three to 0. persistPassport
        // then saves it.
        Passport passport = AppController.getPassport();
        passport.setLessons_completed(json.optInt("lessons_completed"));
        passport.setPoints(json.optInt("points"));
        passport.setWeekly_points(json.optInt("weekly_points"));
        passport.setStreak_level(json.optInt("streak_level"));
        passport.persistPassport();
    }

    /** The places near the learner, nearest first, in place of those stored before. */
    private void parsePlaces(JSONObject json) throws JSONException {
        JSONArray places = json.getJSONArray("places");
        ContentValues[] rows = new ContentValues[places.length()];
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            rows[i] = new ContentValues();
            // Every key of a place becomes a column of that name, typed by put.
            for (Iterator<String> keys = place.keys(); keys.hasNext(); ) {
                String key = keys.next();
                put(rows[i], key, place.get(key));
            }
        }
        // The delete comes after all places are parsed, so a malformed response keeps the old
        // rows; the broadcast follows the insert, so screens read the new ones.
        context.getContentResolver().delete(VoxyProvider.PLACES_URI, null, null);
        context.getContentResolver().bulkInsert(VoxyProvider.PLACES_URI, rows);
        Intent refresh = new Intent("BROADCAST_REFRESH_PLACES");
        refresh.setPackage(context.getPackageName());
        context.sendBroadcast(refresh);
    }
}
