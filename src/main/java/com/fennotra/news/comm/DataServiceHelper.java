/*
 * Sends the app's server calls in two ways. Most methods fill an explicit Intent for DataService
 * and start that service. The Intent carries the target URL as its data, the "BLC" and "POST"
 * flags, parallel postKeys/postValues lists and a REQUEST_TYPE number. The fire* methods and
 * setBlcActivityComplete instead build a JSON event and pass it to queueEvent, which posts it
 * through VoxyVolley's queues; these need VoxyVolley.init to have run first, because the queue
 * getters throw otherwise. The instance methods reached through getInstance share one private
 * request builder that resolves paths against Vars.getNewsUrl() and takes the application context
 * itself, so they need no Context argument.
 */
package com.fennotra.news.comm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.fennotra.news.AppController;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataServiceHelper {

    
    /**
     * Name of the extra that carries each service request's type number; every Intent started from
     * this class sets it, using -1 for several posts.
     */
    private static final String REQUEST_TYPE_KEY = "REQUEST_TYPE";


    /**
     * Every service request here starts from this explicit Intent for DataService, built from the
     * application context rather than the caller's context.
     */
    public static Intent getStandardIntent(Context ctx) {
        
        return new Intent(ctx.getApplicationContext(), DataService.class);
        
    }

    /**
     * POSTs the single field email=<email> to the reset-password URL. postKeys and postValues are
     * parallel lists matched by index, so both must be added to in the same order.
     */
    public static void resetPassword(Context ctx, String email) {
        Intent i = getStandardIntent(ctx);
        i.setData(Uri.parse(Vars.getResetPassword()));
        ArrayList<String> pKey = new ArrayList<String>();
        ArrayList<String> pVal = new ArrayList<String>();
        pKey.add("email");
        pVal.add(email);
        i.putExtra("postKeys", pKey);
        i.putExtra("BLC", true);
        i.putExtra("POST", true);
        i.putExtra("postValues", pVal);

        i.putExtra(REQUEST_TYPE_KEY, -1);
        ctx.startService(i);
    }
    
    /**
     * The model is returned alone when it already begins with the manufacturer, to avoid repeating
     * it. For example, manufacturer "Acme" with model "Acme X1" gives "Acme X1", while model "X1"
     * gives "Acme X1". The check is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }


    /**
     * Same as the full overload, with isTest false.
     */
    public static void fireStartActivity(Context ctx, Vars.EActivityType activityType, String activityDifficulty,
                                         String trackId, String startTime, String activityIndex, String resourceId,
                                         String lessonOffset, String resourceTitle, String section, String resourceType, String goalId) {
        fireStartActivity(ctx, activityType, activityDifficulty, trackId, startTime, activityIndex, resourceId, lessonOffset, resourceTitle, section, resourceType, goalId, false);
    }

    /**
     * Builds a start_activity event from the arguments, plus the platform, device name, SDK level,
     * user id and app version, and posts it to the event URL on the unbatched queue.
     */
    public static void fireStartActivity(Context ctx, Vars.EActivityType activityType, String activityDifficulty,
                                         String trackId, String startTime, String activityIndex, String resourceId,
                                         String lessonOffset, String resourceTitle, String section, String resourceType, String goalId, boolean isTest) {

        JSONObject map = new JSONObject();
        try {
            // is_test is sent as the string "true" or "false", not as a JSON boolean.
            map.put("is_test", isTest ? "true" : "false");
            map.put("activity_type", activityType.toString());
            map.put("activity_difficulty", activityDifficulty);
            map.put("track_id", trackId);
            map.put("start_time", startTime);
            map.put("activity_sequence", activityIndex);
            map.put("resource_id", resourceId);
            map.put("lesson_offset", lessonOffset);
            map.put("event_type", "start_activity");
            map.put("platform", "Android");
            map.put("resource_title", resourceTitle);
            map.put("model", getDeviceName());
            map.put("osversion", Integer.toString(android.os.Build.VERSION.SDK_INT));
            // The cast requires the application context to be an AppController.
            map.put("user_id", ((AppController) ctx.getApplicationContext()).getPreferences().getUserId());
            try {
                // If the package lookup throws, app_version is sent as "unknown" and the event
                // still goes out.
                PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                String version = pInfo.versionName;
                map.put("app_version", version);
            } catch (Exception e) {
                map.put("app_version", "unknown");
            }

            map.put("coursework_section", section);
            map.put("resource_type", resourceType);

            // goal_id is added only for the "guide" section; other sections send no goal_id key.
            if (section.equals("guide")) {
                map.put("goal_id", goalId);
            }

        } catch (JSONException e) {
            // A failed put leaves only the keys set before it, and the event is still posted with
            // that partial map.
            e.printStackTrace();
        }

        // Both callbacks are empty, so whether the post succeeds or fails is not reported to the
        // caller.
        Listener<String> listener = new Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        };

        ErrorListener errorListener = new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };

        EventRequest er = EventRequest.newInstance(Method.POST, Vars.getEventUrl(), map, listener, errorListener);

        //  Queue in batch or normal request queue

        queueEvent(er, false );

    }

    /**
     * Copies the "headers" object of j into two parallel string lists and builds a GET URL from
     * j's "uri" plus fixed query parameters, then starts DataService with type 19. If "headers" or
     * "uri" is missing, or any other step throws, the exception is swallowed and no service is
     * started.
     */
    public static void forwardProxy(Context ctx, JSONObject j, String lat, String lon) {
        Intent i;
        try {
            i = getStandardIntent(ctx);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            JSONObject headers = j.getJSONObject("headers");
            ArrayList<String> hKeys = new ArrayList<String>();
            ArrayList<String> hValues = new ArrayList<String>();

            @SuppressWarnings("unchecked")
            Iterator<String> keysToCopyIterator = headers.keys();
            // Keys and values are added in the same step, so index n of hKeys matches index n of
            // hValues. Non-string header values are turned into strings with String.valueOf.
            while (keysToCopyIterator.hasNext()) {
                String key = keysToCopyIterator.next();
                hKeys.add(key);
                hValues.add(String.valueOf(headers.get(key)));
            }

            i.putStringArrayListExtra("headerKeys", hKeys);
            i.putStringArrayListExtra("headerValues", hValues);
            params.add(new BasicNameValuePair("sensor", "false"));
            params.add(new BasicNameValuePair("types", ((AppController) ctx.getApplicationContext()).getConvoCategoryString()));
            // Latitude and longitude are joined with a comma, so for example "40.7" and "-74.0"
            // become location=40.7,-74.0.
            params.add(new BasicNameValuePair("location", new StringBuilder().append(lat).append(",").append(lon)
                    .toString()));
            params.add(new BasicNameValuePair("rankby", "distance"));

            String url = j.getString("uri");
            StringBuffer base = new StringBuffer();
            base.append(url);

            // Utility.assembleUrl appends the four parameters, in the order they were added, onto
            // the base URI.
            url = Utility.assembleUrl(base, params);
            i.setData(Uri.parse(url));

            i.putExtra(REQUEST_TYPE_KEY, 19);
            ctx.startService(i);
        } catch (Exception e) {
        }
    }

    /**
     * A GET (POST false) to the preferences URL, with request type 103.
     */
    public static void getBlcPrefs(Context ctx) {
        Intent i = getStandardIntent(ctx);
        i.setData(Uri.parse(Vars.getBLCPrefs()));
        i.putExtra("BLC", true);
        i.putExtra("POST", false);
        i.putExtra(REQUEST_TYPE_KEY, 103);
        ctx.startService(i);
    }


    public static void getBlcTrack(Context ctx, String track) {
        Intent i = getStandardIntent(ctx);
        // The track id is concatenated onto the URL string without encoding, so "t42" gives the
        // track base URL followed by "t42".
        i.setData(Uri.parse(Vars.getBLCTrackString() + track));
        i.putExtra("BLC", true);
        i.putExtra("POST", false);
        i.putExtra(REQUEST_TYPE_KEY, 107);
        ctx.startService(i);
    }

    /**
     * A GET to the progress URL, with request type 106.
     */
    public static void getBlcProgress(Context ctx) {
        Intent i = getStandardIntent(ctx);
        i.setData(Uri.parse(Vars.getBLCProgress()));
        i.putExtra("BLC", true);
        i.putExtra("POST", false);
        i.putExtra(REQUEST_TYPE_KEY, 106);
        ctx.startService(i);
    }

    /**
     * A GET to the activity-metadata URL, with request type 111.
     */
    public static void getActivityMetaData(Context ctx) {
        Intent i = getStandardIntent(ctx);
        i.setData(Uri.parse(Vars.getBLCActivityMetadata()));
        i.putExtra("BLC", true);
        i.putExtra("POST", false);
        i.putExtra(REQUEST_TYPE_KEY, 111);
        ctx.startService(i);
    }

    /**
     * Posts an activity-complete event to its own URL on the unbatched queue. If eventData is
     * given, it is filled in place and becomes the body, so the caller's object gains these keys.
     */
    public static void setBlcActivityComplete(  Vars.EActivityType activity_type,
                                                int collection_offset, 
                                                int activity_offset, 
                                                double time_spent, 
                                                int answers, 
                                                int total_answers,
                                                JSONObject word_performance,
                                                JSONArray question_performance, 
                                                String collection_id,
                                                String resource_id, 
                                                int totalActivities, 
                                                String goalId, 
                                                String currentUtcTimeSpent, 
                                                String coursework_section, 
                                                String activityDifficulty,
                                                JSONObject eventData) {
        
        // Any exception in this block, including a null activity_type, is swallowed, and then no
        // event is queued at all.
        try {
            TimeZone tz = TimeZone.getDefault();
            Date now = new Date();

            // Integer division truncates the zone offset toward zero, dropping any minutes. For
            // example, +5:30 is 19800000 ms, which becomes 330 minutes and then 5; -3:30 becomes
            // -3.
            int offsetFromUtc = tz.getOffset(now.getTime()) / 1000 / 60 / 60;

            JSONObject jo = eventData;
            if (jo==null) {
                jo = new JSONObject();
            }
            
            jo.put("activity_type", activity_type.toString());
            // time_spent is capped at 1440 and then truncated to an int. For example, 2000.7
            // becomes 1440 and 75.9 becomes 75.
            jo.put("seconds_elapsed", (int)(time_spent>1440.0?1440.0:time_spent));
            jo.put("utc_hour_offset", offsetFromUtc);
            jo.put("correct_answers",answers);
            jo.put("total_answers",total_answers);
            jo.put("word_performance", word_performance);
            jo.put("question_performance", question_performance);
            jo.put( "resource_id", resource_id );
            jo.put( "total_activities", totalActivities );
            jo.put( "goal_id", goalId );
            jo.put( "coursework_section", coursework_section );
            jo.put( "start_time", currentUtcTimeSpent );
            jo.put( "activity_difficulty", activityDifficulty );

            // The lesson offset, activity offset and track id are sent only when collection_id is
            // non-null and non-empty; otherwise the event carries none of the three.
            if (collection_id != null && collection_id.length() > 0) {
                jo.put("lesson_offset", collection_offset);
                jo.put("activity_offset", activity_offset );
                jo.put("track_id",collection_id);
            }
            
            Listener<String> listener = new Listener<String>() {

                @Override
                public void onResponse(String response) {
                    
                }
            };
            ErrorListener errorListener = new ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    
                }
            };

            EventRequest er = EventRequest.newInstance(Method.POST, Vars.getBLCActivityComplete(), jo, listener, errorListener);
            queueEvent(er, false);

        } catch (Exception e) {
            
        }
    }

    /**
     * Applies the shared retry and no-cache settings to any request, then adds it to the batched
     * queue or the main queue.
     */
    public static void queueEvent(Request r, boolean isBatched) {

        // The timeout starts at 2500 ms, with up to five retries. Volley's DefaultRetryPolicy adds
        // timeout times the multiplier on each retry, so with 1.0 the timeout doubles each time:
        // 2500, 5000, 10000 ms and so on.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 5, 1.0F);
        r.setRetryPolicy(retryPolicy);

        // Clearing the cache entry and disabling caching makes every event go to the network
        // rather than being served from or stored in the disk cache.
        r.setCacheEntry(null);
        r.setShouldCache(false);

        // Both getters throw IllegalStateException if VoxyVolley.init has not run. The main queue
        // uses one network thread, while the batched queue uses Volley's default thread count.
        if (isBatched) {
            VoxyVolley.getBatchedRequestQueue().add(r);
        } else {
            VoxyVolley.getRequestQueue().add(r);
        }
    }

    /**
     * POSTs a timezone change to the preferences URL with request type 113. Exceptions, including
     * a JSON failure, are swallowed.
     */
    public static void setTimeZone(Context ctx, String timeZone) {
        try {
            Intent i = getStandardIntent(ctx);
            i.setData(Uri.parse(Vars.getBLCPrefs()));
            i.putExtra("BLC", true);
            i.putExtra("POST", true);
            ArrayList<String> pKey = new ArrayList<String>();
            JSONObject jo = new JSONObject();
            jo.put("timezone", timeZone);
            // Unlike the other posts, the body travels as a single postKeys entry holding the JSON
            // text, such as {"timezone":"Europe/Paris"}, and no postValues list is set.
            pKey.add(jo.toString());
            i.putExtra("postKeys", pKey);

            i.putExtra(REQUEST_TYPE_KEY, 113);
            ctx.startService(i);
        } catch (Exception e) {
        }
    }

    /**
     * POSTs one answered question for a track. The request type is 114 for the final question and
     * -1 otherwise.
     */
    public static void setAchievementQuestionComplete(Context ctx, String track_id, String string_key, boolean corect,
            boolean isFinalQuestion) {
        Intent i = getStandardIntent(ctx);
        // The track id is substituted for the literal "<track_id>" placeholder in the URL
        // template.
        i.setData(Uri.parse(Vars.getBLCTrackTestQuestionComplete().replace("<track_id>", track_id)));

        ArrayList<String> pKey = new ArrayList<String>();
        ArrayList<String> pVal = new ArrayList<String>();
        pKey.add("string_key");
        pVal.add(string_key);
        pKey.add("correct");
        // correct is sent as "1" or "0".
        pVal.add(corect ? "1" : "0");
        // The "complete" field is present only for the final question, and then its value is
        // always "True".
        if (isFinalQuestion) {
            pKey.add("complete");
            pVal.add(isFinalQuestion ? "True" : "False");
        }
        i.putExtra("postKeys", pKey);
        i.putExtra("BLC", true);
        i.putExtra("POST", true);

        i.putExtra("postValues", pVal);
        Integer type = isFinalQuestion ? 114 : -1;
        i.putExtra(REQUEST_TYPE_KEY, type);
        ctx.startService(i);
    }


    /**
     * POSTs the appointment id as the single field _id, with request type -1.
     */
    public static void setBlcFeedbackRead(Context ctx, String appointmentId) {
        Intent i = getStandardIntent(ctx);
        i.setData(Uri.parse(Vars.getBLCAppointmentRead()));
        ArrayList<String> pKey = new ArrayList<String>();
        ArrayList<String> pVal = new ArrayList<String>();
        pKey.add("_id");
        pVal.add(appointmentId);
        i.putExtra("postKeys", pKey);
        i.putExtra("BLC", true);
        i.putExtra("POST", true);
        i.putExtra("postValues", pVal);

        i.putExtra(REQUEST_TYPE_KEY, -1);
        ctx.startService(i);
    }

    /**
     * Posts a tutoring_sign-in event whose Success_Flag is 1 or 0, on the unbatched queue. Unlike
     * fireStartActivity, it sends no device or app fields.
     */
    public static void fireGoogleConnect(String user_id, boolean success) {

        JSONObject map = new JSONObject();
        try {
            map.put("Success_Flag", success ? 1 : 0);
            map.put("user_id", user_id);
            map.put("event_type", "tutoring_sign-in");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Listener<String> listener = new Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        };

        ErrorListener errorListener = new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };

        EventRequest er = EventRequest.newInstance(Method.POST, Vars.getEventUrl(), map, listener, errorListener);
        queueEvent(er, false);
    }

    /**
     * Posts a minimal fue_start event carrying only the user id.
     */
    public static void fireFueStart(String user_id) {

        JSONObject map = new JSONObject();
        try {
            map.put("user_id", user_id);
            map.put("event_type", "fue_start");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Listener<String> listener = new Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        };

        ErrorListener errorListener = new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };

        EventRequest er = EventRequest.newInstance(Method.POST, Vars.getEventUrl(), map, listener, errorListener);
        queueEvent(er, false);
    }

    /**
     * Posts a page_view event on the batched queue, the only event here sent that way. A map
     * passed in is filled in place.
     */
    public static void firePageViewEvent(Context context, String uiFragment, JSONObject map) {

        if (map == null) {
            map = new JSONObject();
        }
        try {
            map.put("screen_viewed", uiFragment);
            // org.json removes a key that is put with a null value, so a null user id leaves
            // user_id absent and the check below then drops the event.
            map.put("user_id", ((AppController) context.getApplicationContext()).getPreferences().getUserId());
            map.put("user_agent", Utility.getUAString(context));
            map.put("event_type", "page_view");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Listener<String> listener = new Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        };

        ErrorListener errorListener = new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
        
        try {

            // isNull is true both for a missing key and for JSONObject.NULL, so an absent, null or
            // empty user id returns without sending anything.
            if (map.isNull("user_id") || map.get("user_id").equals("")) {
                return;
            }

            EventRequest er = EventRequest.newInstance(Method.POST, Vars.getEventUrl(), map, listener, errorListener);
            queueEvent(er, true);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the full overload, with a fresh event map.
     */
    public static void firePageViewEvent(Context context, String uiFragment) {
        firePageViewEvent(context, uiFragment, null);
    }

    /**
     * Posts a video_play event with viewing, tap and question statistics, plus device, user and
     * app version fields, on the unbatched queue.
     */
    public static void fireVideoSegmentEvent(	double watched_duration, double scrubbed_duration, double duration,
												int play_taps, int pause_taps, int replay_taps, int loop_taps, int scrubber_taps,
												String question_start_time, String question_end_time, int question_time_taken,
												int question_num, boolean question_correct, String start_time,
												String resource_id, String resource_type, String coursework_section, Context ctx) {

        JSONObject map = new JSONObject();
		Listener<String> listener = new Listener<String>() {
			@Override
			public void onResponse(String response) {

			}
		};

		ErrorListener errorListener = new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};

		// Every exception here is swallowed, and the event is still posted with the keys set
		// before the failure.
		try {
			// org.json rejects NaN and infinite doubles by throwing, so such a watched_duration
			// would leave every later key out.
			map.put("watched_duration", watched_duration);
			map.put("scrubber_duration", scrubbed_duration);
			map.put("duration", duration);
			map.put("replay_taps", replay_taps);
			map.put("loop_taps", loop_taps);
			map.put("play_taps", play_taps);
			map.put("pause_taps", pause_taps);
			map.put("scrubber_taps", scrubber_taps);
			map.put("start_time", start_time);
			map.put("resource_id", resource_id);
			map.put("resource_type", resource_type);
			map.put("coursework_section", coursework_section);
			map.put("question_correct", question_correct);
			map.put("question_end_time", question_end_time);
			map.put("question_start_time", question_start_time);
			map.put("question_time_taken", question_time_taken);
			map.put("question_num", question_num);
			map.put("platform", "Android");
			map.put("model", getDeviceName());
			map.put("osversion", Integer.toString(android.os.Build.VERSION.SDK_INT));
			map.put("user_id", ((AppController) ctx.getApplicationContext()).getPreferences().getUserId());
			map.put("event_type", "video_play");

			try {
				PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
				String version = pInfo.versionName;
				map.put("app_version", version);
			} catch (Exception e) {
				map.put("app_version", "unknown");
			}

		} catch (Exception e) { }

		EventRequest er = EventRequest.newInstance(Method.POST, Vars.getEventUrl(), map, listener, errorListener);
		queueEvent(er, false);
	}



    // The oldest screens' requests, through getInstance(). Each starts DataService with "BLC" set,
    // so BlcApiTask fetches it and EntityParser stores the answer: type 1 lessons, 2 the profile,
    // 3 the passport, 4 places, 5 words.

    private static DataServiceHelper instance;

    /**
     * Created on first call and then reused by every later caller.
     */
    public static DataServiceHelper getInstance() {
        if (instance == null) {
            instance = new DataServiceHelper();
        }
        return instance;
    }

    /**
     * Builds a service Intent for a path under Vars.getNewsUrl(), using the application context,
     * so callers need no Context. Fields are copied into parallel postKeys/postValues lists in
     * list order.
     */
    private Intent request(String path, int type, List<BasicNameValuePair> postFields) {
        Context ctx = AppController.getAppContext();
        Intent i = getStandardIntent(ctx);
        i.setData(Uri.parse(Vars.getNewsUrl() + path));
        i.putExtra("BLC", true);
        // POST is true exactly when postFields is non-null, so an empty list still makes a POST,
        // with empty key and value lists.
        i.putExtra("POST", postFields != null);
        if (postFields != null) {
            ArrayList<String> pKey = new ArrayList<String>();
            ArrayList<String> pVal = new ArrayList<String>();
            for (BasicNameValuePair field : postFields) {
                pKey.add(field.getName());
                pVal.add(field.getValue());
            }
            i.putExtra("postKeys", pKey);
            i.putExtra("postValues", pVal);
        }
        i.putExtra(REQUEST_TYPE_KEY, type);
        return i;
    }

    private void start(Intent request) {
        AppController.getAppContext().startService(request);
    }

    /**
     * The newest lessons of a category at the learner's difficulty, with their words in the
     * native language; the screen's tag comes back as the refresh broadcast's "ID".
     */
    public void getLessons(int category, int count, String screen) {
        // Query values are concatenated without encoding. For example, category 3 and count 10
        // give "lessons/?category=3&count=10&difficulty=…&language=…". putExtra returns the same
        // Intent, so "ID" is attached before start.
        start(request("lessons/?category=" + category + "&count=" + count + "&difficulty=" + AppController.getProfile().difficulty_id
                + "&language=" + AppController.instance.getNativeLanguage(), 1, null).putExtra("ID", screen));
    }


    /** The lessons with these ids (another difficulty's version of a story). */
    public void getLessonVersions(List<String> ids) {
        // The ids are joined with commas and then Uri.encode escapes those commas too, so
        // ["a1","b2"] is sent as ids=a1%2Cb2.
        start(request("lessons/?ids=" + Uri.encode(android.text.TextUtils.join(",", ids)) + "&language=" + AppController.instance.getNativeLanguage(), 1, null));
    }

    public void getProfile() {
        start(request("profile/", 2, null));
    }

    public void getPassport() {
        start(request("passport/", 3, null));
    }

    /** Changes the profile's fields; the answer is the profile. */
    public void updateUser(List<BasicNameValuePair> fields) {
        start(request("profile/", 2, fields));
    }

    /** A word with its translation into the native language. */
    public void getWord(String wordstring) {
        // The word is escaped with Uri.encode, so spaces and reserved characters reach the server
        // intact.
        start(request("words/?wordstring=" + Uri.encode(wordstring) + "&language=" + AppController.instance.getNativeLanguage(), 5, null));
    }

    /** The places near a location where a life-skills lesson can be practised. */
    public void getLifeSkills(double latitude, double longitude) {
        // Doubles are concatenated with Java's default formatting, so 40.7 becomes "40.7", but
        // very small magnitudes such as 0.0001 become "1.0E-4".
        start(request("places/?lat=" + latitude + "&long=" + longitude, 4, null));
    }

    /** One picture recognition used: the profile's remaining count goes to the server. */
    public void removeImageCount() {
        // Sends the count the profile already holds, without changing it, as a one-field profile
        // update.
        updateProfileField("available_image_units", AppController.getProfile().available_image_units);
    }

    /** A word recognised in a photo, kept among the learner's words on this device, with the photo's file. */
    public void saveWordAndImage(String word) {
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("wordstring", word);
        // Every saved word records this same file path in the public Pictures directory, so the
        // row holds the path, not a copy of the image.
        row.put("imageurl", new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES + "/Voxy"), "Voxy.jpg").getPath());
        row.put("translation_language", AppController.instance.getNativeLanguage());
        row.put("when_saved", Long.toString(System.currentTimeMillis()));
        // Each call inserts a new row. Only when the insert returns a URI does the passport
        // change; a null result leaves it untouched.
        Uri saved = AppController.getAppContext().getContentResolver().insert(com.fennotra.news.model.VoxyProvider.WORDS_URI, row);
        if (saved != null) {
            com.fennotra.news.model.Passport passport = AppController.getPassport();
            // The new row's id, the last path segment of the returned URI, is added to the
            // passport's word ids. The saved-word count is then reset from the list size, and the
            // passport is persisted.
            passport.getWordIds().add(saved.getLastPathSegment());
            passport.setNumber_words_saved(passport.getWordIds().size());
            passport.persistPassport();
        }
    }

    public void saveInAppPurchase(String productId, long purchaseTime) {
        ArrayList<BasicNameValuePair> fields = new ArrayList<BasicNameValuePair>();
        fields.add(new BasicNameValuePair("product_id", productId));
        fields.add(new BasicNameValuePair("purchase_time", Long.toString(purchaseTime)));
        // POSTs the product id and the purchase time, as a decimal string, to purchases/. The
        // answer is handled as type 2, the profile.
        start(request("purchases/", 2, fields));
    }

    public void saveCameraPurchase(String productId, String imageUnits) {
        // Sets available_image_units to the given string through a one-field profile update; only
        // that field is sent.
        updateProfileField("available_image_units", imageUnits);
    }

    /**
     * Wraps one name/value pair as a profile POST with type 2.
     */
    private void updateProfileField(String name, String value) {
        ArrayList<BasicNameValuePair> fields = new ArrayList<BasicNameValuePair>();
        fields.add(new BasicNameValuePair(name, value));
        updateUser(fields);
    }

    /** Signs in with the token Facebook's sign-in left; the answer is the profile. */
    public void fbConnect() {
        ArrayList<BasicNameValuePair> fields = new ArrayList<BasicNameValuePair>();
        // Reads access_token from the private "AndroidSSO_data" preferences. If it is absent, an
        // empty string is sent.
        fields.add(new BasicNameValuePair("access_token", AppController.getAppContext()
                .getSharedPreferences("AndroidSSO_data", Context.MODE_PRIVATE).getString("access_token", "")));
        start(request("facebook/", 2, fields));
    }
}
