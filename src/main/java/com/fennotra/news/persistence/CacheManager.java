/*
 * Keeps the app's locally stored state in named SharedPreferences files, most of it under
 * "misc_data", behind one process-wide CacheManager instance. Model objects such as Preferences,
 * Fue, Tags, Curricula, Goals, track summaries, started goals and the activity configuration are
 * stored as Gson JSON strings and read back with a fallback when absent. Session cookies from
 * three kinds of HTTP response are reduced to a "sessionid=value" string that getCookieSession
 * hands back. clearCache and resetForLanguageChange wipe groups of preference files and
 * content-provider tables, and commitOrApply is the single write path for every editor.
 */
package com.fennotra.news.persistence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennotra.news.AppController;
import com.fennotra.news.mixin.ObjectSerializer;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.ActivityConfigResponse;
import com.fennotra.news.model.BlcDataProvider;
import com.fennotra.news.model.Curricula;
import com.fennotra.news.model.Fue;
import com.fennotra.news.model.Goal;
import com.fennotra.news.model.Goals;
import com.fennotra.news.model.Preferences;
import com.fennotra.news.model.Tags;
import com.fennotra.news.model.TrackSummary;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.http.cookie.Cookie;

import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Every method opens its preference file by name on each call instead of holding SharedPreferences
 * objects, so reads always see the latest in-memory values, including writes that apply() has not
 * yet flushed.
 */
public class CacheManager {
	/**
	 * Created lazily by getInstance(Context); it stays null until the first getInstance call.
	 */
	private static CacheManager instance = null;
	/**
	 * Static and set only together with instance, so every instance method depends on a
	 * getInstance call having run first.
	 */
	private static Context context;

	/** The same instance, first made with the application context. */
	public static CacheManager getInstance() {
		return getInstance(AppController.getAppContext());
	}

	/**
	 * The Context is stored only on the call that creates the instance; later calls ignore their
	 * argument and return the existing object.
	 */
	public static CacheManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new CacheManager();
			// Whichever context reaches the first call is used for all later file access;
			// getInstance() passes the application context from AppController.
			context = ctx;
		}
		return instance;
	}

	/**
	 * Clears seven user-bound files in turn: creds, profile_data, passport_data, location,
	 * AndroidSSO_data, lang_data and misc_data. "non_user_specific_data" (the server URL) and
	 * "etag" are not touched, so they survive this reset.
	 */
	public void clearCache() {
		// Mode 0 is the value of Context.MODE_PRIVATE, so these files are the same ones other
		// methods open with the named constant.
		SharedPreferences settings = context.getSharedPreferences("creds", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		commitOrApply(editor);

		editor = context.getSharedPreferences("profile_data", 0).edit();
		editor.clear();
		commitOrApply(editor);

		editor = context.getSharedPreferences("passport_data", 0).edit();
		editor.clear();
		commitOrApply(editor);

		editor = context.getSharedPreferences("location", 0).edit();
		editor.clear();
		commitOrApply(editor);

		editor = context.getSharedPreferences("AndroidSSO_data", 0).edit();
		editor.clear();
		commitOrApply(editor);

		editor = context.getSharedPreferences("lang_data", 0).edit();
		editor.clear();
		commitOrApply(editor);

		editor = context.getSharedPreferences("misc_data", 0).edit();
		editor.clear();
		commitOrApply(editor);
	}

	/**
	 * Clears only AndroidSSO_data, the same file that clearCache also empties, leaving all other
	 * stored state in place.
	 */
	public void clearFacebookCache() {
		SharedPreferences settings = context.getSharedPreferences("AndroidSSO_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		commitOrApply(editor);
	}

	/**
	 * Empties ten content-provider tables, then the lang_data preferences. Data outside those,
	 * such as misc_data goals and curricula, is left as it is.
	 */
	public void resetForLanguageChange() {
        // A null selection and null arguments ask the provider to delete every row at that URI.
        context.getContentResolver().delete(BlcDataProvider.GOALS_URI, null, null);
        context.getContentResolver().delete(BlcDataProvider.LESSONS_URI, null, null);
        context.getContentResolver().delete(BlcDataProvider.PROGRESS_URI, null, null);
        context.getContentResolver().delete(BlcDataProvider.RESOURCES_URI, null, null);
        context.getContentResolver().delete(BlcDataProvider.TRACKS_URI, null, null);
        context.getContentResolver().delete(BlcDataProvider.STRINGS_URI, null, null);
        context.getContentResolver().delete(BlcDataProvider.GPLACES_URI, null, null);
        context.getContentResolver().delete(BlcDataProvider.GPLACES_HISTORY_URI, null, null);
        context.getContentResolver().delete(BlcDataProvider.ACTIVITY_METADATA_URI, null, null);
        context.getContentResolver().delete(BlcDataProvider.EXPLORE_URI, null, null);

		// Runs only after all provider deletes have been issued; a delete that throws stops the
		// method before lang_data is cleared.
		SharedPreferences settings = context.getSharedPreferences("lang_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		commitOrApply(editor);
	}

	/**
	 * Reduces a raw response string to one of three stored states under "PSMS"; a null response
	 * writes nothing and keeps the previous state.
	 */
	public void storePsmsEligibility(String response) {
		if (response != null) {
			// Stays the result when neither branch below matches, so every non-null response
			// overwrites any earlier state.
			String psmsStatus = "unsupported";
			SharedPreferences settings = context.getSharedPreferences("misc_data", 0);

			// The first test lowercases the trimmed text to find the marker word and then rejects
			// the digits 1, 4 and 5 anywhere in it. For example, the marker followed by "2" is
			// accepted, while the marker followed by "14" falls through to the next test.
			if (response.trim().toLowerCase().contains("voxy") && !response.trim().contains("1") && !response.trim().contains("4") && !response.trim().contains("5")) {
				psmsStatus = "VOXY";
			} else if (response.toLowerCase().contains("started") && response.length() < 15) {
				psmsStatus = "started";
			}

			SharedPreferences.Editor editor = settings.edit();
			editor.putString("PSMS", psmsStatus);
			commitOrApply(editor);
		}
	}

	/**
	 * Kept in "non_user_specific_data", which clearCache does not clear, so a changed server URL
	 * lasts across sign-outs; Vars.DEFAULT_URL is returned until setUrl has stored one.
	 */
	public String getUrl() {
		SharedPreferences settings = context.getSharedPreferences("non_user_specific_data", Context.MODE_PRIVATE);
		return settings.getString("URL", Vars.DEFAULT_URL);
	}

	public void setUrl(String url) {
		SharedPreferences settings = context.getSharedPreferences("non_user_specific_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("URL", url);
		commitOrApply(editor);
	}

	/**
	 * Stores one ETag per URL in the "etag" file, which clearCache does not clear.
	 */
	public void setETag(URL url, String eTag) {
		// A null or empty ETag is ignored, so an earlier tag for the same URL is kept instead of
		// being overwritten.
		if (eTag == null || eTag.length() <= 0) return;
		SharedPreferences settings = context.getSharedPreferences("etag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The key is Utility.md5 of the URL's full string form, so URLs that differ only in their
		// query string get separate entries.
		editor.putString(Utility.md5(url.toString()), eTag);
		commitOrApply(editor);
	}

	/**
	 * Returns null when no tag was stored for this URL's key.
	 */
	public String getETag(URL url) {
		SharedPreferences settings = context.getSharedPreferences("etag", Context.MODE_PRIVATE);
		String string_eTag = settings.getString(Utility.md5(url.toString()), null);
		return string_eTag;
	}

	/**
	 * Never returns null: a missing or unreadable value comes back as a new empty set.
	 */
	public HashSet<String> getConversationsCats() {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		// ObjectSerializer.deserialize receives the stored string, or the default when the key is
		// absent; the unchecked cast throws ClassCastException if the stored object is not a
		// HashSet.
		HashSet<String> hashSet = (HashSet<String>) ObjectSerializer.deserialize(settings.getString("conversations_categories", ""));

		if (hashSet == null) {
			hashSet = new HashSet<String>();
		}

		return hashSet;
	}

	/**
	 * Unlike the Fue, Tags, Curricula and Goals getters, this returns null when nothing has been
	 * stored, so callers must check for null.
	 */
	public Preferences getPreferences() {
		Preferences result = null;
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		String prefs = settings.getString("prefs", null);
		if (prefs != null) {
			Gson gson = new Gson();
			// Malformed JSON under "prefs" makes Gson throw instead of returning null.
			result = gson.fromJson(prefs, Preferences.class);
		}
		return result;
	}

	/**
	 * Replaces the whole stored Preferences object; there is no per-field update.
	 */
	public void setPreferences(Preferences prefs) {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("prefs", gson.toJson(prefs, Preferences.class));
		commitOrApply(editor);
	}

	/**
	 * Returns a new default Fue when nothing is stored, so callers get a non-null object even on
	 * first run.
	 */
	public Fue getFue() {
		Fue result;
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		String fue = settings.getString("fue", null);
		if (fue != null) {
			Gson gson = new Gson();
			result = gson.fromJson(fue, Fue.class);
		} else {
			result = new Fue();
		}
		return result;
	}

	/**
	 * Serialized with the declared Fue type, so getFue can read it back into the same class.
	 */
	public void setFue(Fue fue) {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("fue", gson.toJson(fue, Fue.class));
		commitOrApply(editor);
	}

	/**
	 * False until setAppRated stores a value, and again after clearCache wipes misc_data.
	 */
	public boolean getIsAppRated() {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		boolean appRated = settings.getBoolean("app_rated", false);
		return appRated;
	}

	public void setAppRated(boolean isRated) {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("app_rated", isRated);
		commitOrApply(editor);
	}

	/**
	 * A stored counter, 0 when unset; nothing in this class increments it, so callers write the
	 * new total through setFinishedLessons.
	 */
	public int getFinishedLessons() {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		int finishedLessons = settings.getInt("finished_lessons", 0);
		return finishedLessons;
	}
	
	public void setFinishedLessons(int finishedLessons) {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("finished_lessons", finishedLessons);
		commitOrApply(editor);
	}

	/**
	 * The single write path for every editor in this class; on API levels where apply() is
	 * available it needs the NewApi suppression.
	 */
	@SuppressLint("NewApi")
	private void commitOrApply(SharedPreferences.Editor editor) {
		// Below Gingerbread only the blocking commit() exists; from there on apply() updates
		// memory at once and writes to disk in the background, so a read right after still sees
		// the new value.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	/**
	 * Falls back to a new empty Tags object when nothing is stored.
	 */
	public Tags getTags() {
		Tags result;
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		String tags = settings.getString("tags", null);
		if (tags != null) {
			Gson gson = new Gson();
			result = gson.fromJson(tags, Tags.class);
		} else {
			result = new Tags();
		}
		return result;
	}

	public void setTags(Tags tags) {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("tags", gson.toJson(tags, Tags.class));
		commitOrApply(editor);
	}

	/**
	 * Reads the "curricula" key; the public curricula are kept separately under
	 * "public_curricula", so the two never overwrite each other.
	 */
	public Curricula getCurricula() {
		Curricula result;
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		String curricula = settings.getString("curricula", null);
		if (curricula != null) {
			Gson gson = new Gson();
			result = gson.fromJson(curricula, Curricula.class);
		} else {
			result = new Curricula();
		}
		return result;
	}

	public void setCurricula(Curricula curricula) {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("curricula", gson.toJson(curricula, Curricula.class));
		commitOrApply(editor);
	}

	/**
	 * Same shape as getCurricula, but for the "public_curricula" key, with its own empty fallback.
	 */
	public Curricula getPublicCurricula() {
		Curricula result;
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		String curricula = settings.getString("public_curricula", null);
		if (curricula != null) {
			Gson gson = new Gson();
			result = gson.fromJson(curricula, Curricula.class);
		} else {
			result = new Curricula();
		}
		return result;
	}

	public void setPublicCurricula(Curricula curricula) {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("public_curricula", gson.toJson(curricula, Curricula.class));
		commitOrApply(editor);
	}

	/**
	 * Also the source for getGroupedGoals; an empty Goals object is returned when nothing is
	 * stored.
	 */
	public Goals getGoals() {
		Goals result;
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		String goals = settings.getString("goals", null);
		if (goals != null) {
			Gson gson = new Gson();
			result = gson.fromJson(goals, Goals.class);
		} else {
			result = new Goals();
		}
		return result;
	}

	public void setGoals(Goals goals) {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("goals", gson.toJson(goals, Goals.class));
		commitOrApply(editor);
	}

	/**
	 * The TypeToken gives Gson the element type, so each TrackSummary is written with its fields
	 * instead of as an untyped list.
	 */
	public void setActiveTrackSummaries(List<TrackSummary> trackSummaries) {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("activeTrackSummaries", gson.toJson(trackSummaries, new TypeToken<ArrayList<TrackSummary>>(){}.getType()));
		commitOrApply(editor);
	}

	/**
	 * Never returns null when nothing is stored: an empty ArrayList is returned. The stored JSON
	 * is read back through the same ArrayList TypeToken used for writing.
	 */
	public List<TrackSummary> getActiveTrackSummaries() {
		List<TrackSummary> result;
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		String activeTrackSummaries = settings.getString("activeTrackSummaries", null);
		if (activeTrackSummaries != null) {
			Gson gson = new Gson();
			result = gson.fromJson(activeTrackSummaries, new TypeToken<ArrayList<TrackSummary>>(){}.getType());
		} else {
			result = new ArrayList<>();
		}
		return result;
	}


	/**
	 * Writes an empty string instead of removing the key; getCookieSession treats an empty value
	 * as no session and then tries the user token.
	 */
	public void clearCookieSession() {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("sessionid", "");
		commitOrApply(editor);
	}

	/**
	 * Returns the stored "sessionid=value" string, or an empty string when there is neither a
	 * stored session nor a user token in the other CacheManager.
	 */
	public String getCookieSession() {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		String sessionId = settings.getString("sessionid", "");
		// The current sign-in leaves a token, not a cookie: it is the session the old API knows.
		if (sessionId.length() == 0 && com.fennotra.news.mixin.CacheManager.getInstance().getUserToken().length() > 0)
			sessionId = "sessionid=" + com.fennotra.news.mixin.CacheManager.getInstance().getUserToken();
		return sessionId;
	}

	/**
	 * Takes the first Set-Cookie value that mentions sessionid, cuts the "sessionid=value" part
	 * out of it and stores that part; without such a cookie the stored session is left unchanged.
	 */
	public void setCookieSession(HttpURLConnection urlConnection) {
		List<String> cookiesList = urlConnection.getHeaderFields().get("Set-Cookie");

		if(cookiesList == null) {
			// The header map's keys are matched by exact string, so the lowercase spelling is
			// tried when the capitalized one gives nothing.
			cookiesList = urlConnection.getHeaderFields().get("set-cookie");
		}

		if (cookiesList != null) {
			for (String cookie : cookiesList) {
				// Only the first matching cookie is used; later Set-Cookie values are not
				// inspected.
				if (cookie != null && cookie.contains("sessionid")) {
					int sessionidBeginningIndex = cookie.indexOf("sessionid=");
					// For "sessionid=abc123; Path=/; HttpOnly" the start is 0 and the first ';' is
					// at 16, giving "sessionid=abc123"; without a ';' the cut runs to the end of
					// the value.
					int sessionidEndingIndex = cookie.indexOf(";", sessionidBeginningIndex);
					if (sessionidEndingIndex < 0) sessionidEndingIndex = cookie.length();

					SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("sessionid", cookie.substring(sessionidBeginningIndex, sessionidEndingIndex));
					commitOrApply(editor);
					// Returns after the first store, so at most one session value is written per
					// response.
					return;
				}
			}
		}
	}

	/**
	 * Same extraction as the HttpURLConnection version, but over Retrofit's header list, with the
	 * header name compared case-insensitively.
	 */
	public void setCookieSession(Response response) {
		List<Header> headerList = response.getHeaders();

		if (headerList != null) {
			for (Header header : headerList) {
				// Requires "sessionid=" with the equals sign, so the index found on the next line
				// is never negative.
				if (header.getName() != null && header.getName().equalsIgnoreCase("Set-Cookie")
						&& header.getValue() != null && header.getValue().contains("sessionid=")) {
					int sessionidBeginningIndex = header.getValue().indexOf("sessionid=");
					int sessionidEndingIndex = header.getValue().indexOf(';', sessionidBeginningIndex);
					if (sessionidEndingIndex < 0) sessionidEndingIndex = header.getValue().length();

					SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("sessionid", header.getValue().substring(sessionidBeginningIndex, sessionidEndingIndex));
					commitOrApply(editor);
					return;
				}
			}
		}
	}

	/**
	 * Sets the "finishednewfue" flag to true, the flag getfinishedNewFue reads; nothing in this
	 * class sets it back to false except clearCache wiping misc_data.
	 */
	public void setFinishedFue() {
		SharedPreferences settings = context
				.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("finishednewfue", true);
		commitOrApply(editor);
	}

	/**
	 * Reads the "finishedfue" key, false when absent.
	 */
	public boolean getfinishedFue() {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		boolean result = settings.getBoolean("finishedfue", false);
		return result;
	}

	/**
	 * True once setFinishedFue has run, until misc_data is cleared.
	 */
	public boolean getfinishedNewFue() {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		boolean result = settings.getBoolean("finishednewfue", false);
		return result;
	}

	/**
	 * The locale string last given to setLanguagePref, or an empty string when none has been set.
	 */
	public String getLocalePref() {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		String result = settings.getString("localeprefs", "");
		return result;
	}

	/**
	 * Written under "localeprefs" in misc_data, so clearCache removes it but
	 * resetForLanguageChange, which only clears lang_data, does not.
	 */
	public void setLanguagePref(String locale) {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("localeprefs", locale);
		commitOrApply(editor);
	}

    /**
     * Reads native_language_id from profile_data, which cacheProfile writes, and converts it with
     * AppController's locale mapping; after clearCache the empty default is what gets converted.
     */
    public String getOldLanguage() {
        SharedPreferences settings = context.getSharedPreferences("profile_data", Context.MODE_PRIVATE);
        return AppController.convertVoxyLocaleToAndroid(settings.getString("native_language_id", ""));
    }

    /**
     * The key is the lowercased subscription code, matching setPrice, so "Monthly" and "monthly"
     * read the same entry; a null code throws NullPointerException.
     */
    public String getPrice(String subscription) {
        SharedPreferences mPrefs = context.getSharedPreferences("misc_data", 0);
        Log.e("PRICE READ","CODE: " + subscription.toLowerCase() + " for price: " + mPrefs.getString(subscription.toLowerCase(), ""));
        return mPrefs.getString(subscription.toLowerCase(), "");
    }
    /**
     * Stores the price string under the lowercased code in misc_data, so clearCache removes stored
     * prices too.
     */
    public void setPrice(String subscription, String price) {
        Log.e("PRICE WRITE","CODE: " + subscription + " for price: " + price);
        SharedPreferences settings = context.getSharedPreferences("misc_data", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(subscription.toLowerCase(), price);
        commitOrApply(editor);
    }

	/**
	 * Stores the first cookie whose name contains "sessionid", rebuilt as name=value; for name
	 * "sessionid" and value "abc" that is "sessionid=abc".
	 */
	public void setCookieSession(List<Cookie> cookies) {
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (cookie != null && cookie.getName().contains("sessionid")) {
					SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					// Built in the same "name=value" form the header-based variants store, so
					// getCookieSession returns one format whichever variant wrote it.
					editor.putString("sessionid", cookie.getName() + "=" + cookie.getValue());
					commitOrApply(editor);
					return;
				}
			}
		}
	}

	/**
	 * Stores the given string as is; getCookieSession returns it unchanged, so it must already be
	 * in the form the requests expect.
	 */
	public void setSessionCookieSession(String sessionId) {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("sessionid", sessionId);
		commitOrApply(editor);
	}

	/**
	 * The stored JSON fully replaces the built-in configuration on the next read; nothing is
	 * merged with the defaults.
	 */
	public void setActivityConfig(ActivityConfigResponse activityConfig) {
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("activity_configuration", gson.toJson(activityConfig, ActivityConfigResponse.class));
		commitOrApply(editor);
	}

	public ActivityConfigResponse getActivityConfig() {
		return getActivityConfig(context);
	}

	/**
	 * Parses the configuration on every call; the stored value is used when present, otherwise the
	 * literal below.
	 */
	public ActivityConfigResponse getActivityConfig(Context context) {
		// Uses the context passed in, which shadows the static field, so the file is read through
		// that context.
		SharedPreferences settings = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE);
		// Built-in configuration used until one has been stored
		String defaultConfig = "{\"sentencejumble\": " +
				"{\"disabledPanes\": [\"words\"]," +
				"\"difficultyLevels\": " +
					"{\"medium\": " +
						"{\"distractorCount\": 4, " +
						"\"stringsToShow\": 7}, " +
					"\"hard\": " +
						"{\"distractorCount\": 4, " +
						"\"stringsToShow\": 9}, " +
					"\"easy\": " +
						"{\"disctractorCriteria\": [\"orthographic\", \"syntactic\"], " +
						"\"distractorCount\": 3, " +
						"\"stringsToShow\": 5}, " +
					"\"defaults\": " +
						"{\"distractorCriteria\": [\"orthographic\", \"orthographic\", \"syntactic\"], " +
						"\"strikes\": 2, " +
						"\"stringPOSCriteria\": [\"VB\", \"VBD\", \"VBG\", \"VBN\", \"VBP\", \"VBZ\"], " +
						"\"answerWordLength\": 6}, " +
					"\"diagnostic\": " +
						"{\"distractorCriteria\": [\"syntactic\", \"syntactic\", \"syntactic\"], " +
						"\"distractorCount\": 3, " +
						"\"strikes\": 1}" +
					"}" +
				"}, " +
				"\"quizzes\": " +
					"{\"disabledPanes\": [\"words\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": {}, " +
						"\"defaults\": " +
							"{\"answersVisible\": true, " +
							"\"strikes\": 2, " +
							"\"continueWhenReady\": false, " +
							"\"blurPassage\": false, " +
							"\"transcriptDisplayMode\": \"transcript\", " +
							"\"questionVisible\": true}, " +
						"\"hard\": " +
							"{\"strikes\": 1}, " +
						"\"diagnostic\": " +
							"{\"disableAudioOnStart\": false, " +
							"\"playAudioOnStart\": true, " +
							"\"strikes\": 1}, " +
						"\"vpa\": {}, " +
						"\"easy\": {}" +
						"}" +
					"}, " +
				"\"wordmatch\": " +
					"{\"disabledPanes\": [\"words\", \"translate\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": " +
							"{\"stringsToShow\": 9}, " +
						"\"defaults\": " +
							"{\"distractorCriteria\": [\"random\", \"orthographic\", \"syntactic\"], " +
							"\"shuffleSegments\": true, " +
							"\"mediaModeInActivity\": \"segment-locked\", " +
							"\"transcriptDisplayMode\": \"transcript\", " +
							"\"stringsSource\": \"text\", " +
							"\"strikes\": 2, " +
							"\"stringsToShow\": 9}, " +
						"\"hard\": " +
							"{\"distractorCriteria\": [\"orthographic\", \"orthographic\", \"syntactic\", \"syntactic\"], " +
							"\"stringsToShow\": 12}, " +
						"\"diagnostic\": " +
							"{\"distractorCriteria\": [\"orthographic\", \"orthographic\", \"orthographic\"], " +
							"\"strikes\": 1}, " +
						"\"vpa\": " +
							"{\"distractorCriteria\": [\"default\", \"default\", \"default\"], " +
							"\"strikes\": 1, " +
							"\"shuffleSegments\": false, " +
							"\"stringsToShow\": 1000}, " +
						"\"easy\": " +
							"{\"distractorCriteria\": [\"random\", \"random\", \"random\"], " +
							"\"stringsToShow\": 7}" +
						"}" +
					"}, " +
				"\"audiowordmatch\": " +
					"{\"disabledPanes\": [\"words\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": {\"stringsToShow\": 9}, " +
						"\"defaults\": " +
							"{\"distractorCriteria\": [\"random\", \"orthographic\", \"syntactic\"], " +
							"\"mediaModeInActivity\": \"segment-locked\", " +
							"\"strikes\": 2, " +
							"\"stringsToShow\": 9, " +
							"\"transcriptDisplayMode\": \"transcript\"}, " +
						"\"hard\": " +
							"{\"distractorCriteria\": [\"orthographic\", \"orthographic\", \"syntactic\", \"syntactic\"], " +
							"\"stringsToShow\": 12}, " +
						"\"diagnostic\": " +
							"{\"distractorCriteria\": [\"orthographic\", \"orthographic\", \"orthographic\"], " +
							"\"strikes\": 1}, " +
						"\"vpa\": " +
							"{\"strikes\": 1, " +
							"\"shuffleSegments\": false}, " +
						"\"easy\": " +
							"{\"distractorCriteria\": [\"random\", \"random\", \"random\"], " +
							"\"stringsToShow\": 7}" +
						"}" +
					"}, " +
				"\"wordscramble\": " +
					"{\"disabledPanes\": [\"words\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": {}, " +
						"\"hard\": " +
							"{\"distractorCharacters\": 3, " +
							"\"stringsToShow\": 8}, " +
						"\"easy\": " +
							"{\"preFilled\": 30}, " +
						"\"defaults\": " +
							"{\"mediaModeInActivity\": \"segment-locked\", " +
							"\"strikes\": 2, " +
							"\"stringsToShow\": 6, " +
							"\"transcriptDisplayMode\": \"transcript\"}, " +
						"\"diagnostic\": {\"strikes\": 1}" +
						"}" +
					"}, " +
				"\"flashcard\": " +
					"{\"disabledPanes\": [\"words\", \"translate\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": " +
							"{\"distractorCriteria\": [\"antonym\", \"random\", \"orthographic\"], " +
							"\"distractorCount\": 3, " +
							"\"stringsToShow\": 7}, " +
						"\"hard\": " +
							"{\"distractorCount\": 4, " +
							"\"stringsToShow\": 9}, " +
						"\"easy\": " +
							"{\"distractorCriteria\": [\"antonym\", \"random\"], " +
							"\"distractorCount\": 2, " +
							"\"stringsToShow\": 5}, " +
						"\"defaults\": " +
							"{\"transcriptDisplayMode\": \"transcript\", " +
							"\"distractorCriteria\": [\"antonym\", \"random\", \"orthographic\", \"orthographic\"], " +
							"\"strikes\": 2, " +
							"\"requireDefinition\": true}, " +
						"\"diagnostic\": " +
							"{\"distractorCriteria\": [\"orthographic\", \"orthographic\", \"orthographic\"], " +
							"\"distractorCount\": 3, " +
							"\"strikes\": 1, " +
							"\"stringsToShow\": 5}" +
						"}" +
					"}, " +
				"\"imagetagger\": " +
					"{\"disabledPanes\": [\"words\", \"summary\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": {}, " +
						"\"hard\": {}, " +
						"\"easy\": {}, " +
						"\"defaults\": " +
							"{\"transcriptDisplayMode\": \"transcript\", " +
							"\"stringsSource\": \"image\", " +
							"\"strikes\": 2, " +
							"\"hints\": 0}, " + "\"diagnostic\": " +
							"{\"strikes\": 1}" +
						"}" +
					"}, " +
				"\"missingwords\": " +
					"{\"disabledPanes\": [\"words\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": {}, " +
						"\"hard\": " +
							"{\"simpleVocabStrings\": true, " +
							"\"stringsToShow\": 8}, " +
						"\"easy\": " +
							"{\"preFilled\": 30, " +
							"\"stringsToShow\": 4}, " +
						"\"defaults\": " +
							"{\"requireAllSegments\": true, " +
							"\"mediaModeInActivity\": \"segment-locked\", " +
							"\"strikes\": 2, " +
							"\"stringsToShow\": 6, " +
							"\"transcriptDisplayMode\": \"transcript\"}, " +
						"\"diagnostic\": {" +
							"\"strikes\": 1}" +
						"}" +
					"}, " +
				"\"memorygame\": " +
					"{\"disabledPanes\": [\"words\", \"translate\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": {}, " +
						"\"hard\": " +
							"{\"strikes\": 0, " +
							"\"stringsToShow\": 12}, " +
						"\"easy\": " +
							"{\"strikes\": 0, " +
							"\"stringsToShow\": 8}, " +
						"\"defaults\": " +
							"{\"stringsToShow\": 12, " +
							"\"previewDuration\": 10, " +
							"\"transcriptDisplayMode\": \"transcript\", " +
							"\"strikes\": 1, " +
							"\"requireDefinition\": true}, " +
						"\"diagnostic\": {\"strikes\": 1}" +
						"}" +
					"}, " +
				"\"timestampquiz\": " +
					"{\"disabledPanes\": [\"words\", \"summary\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": {}, " +
						"\"easy\": {}, " +
						"\"defaults\": " +
							"{\"mediaModeInActivity\": \"timestamp-quiz\", " +
							"\"hideAudioOnQuestionShow\": false, " +
							"\"answersVisible\": false, " +
							"\"strikes\": 2, " +
							"\"hideResourceBody\": true, " +
							"\"continueWhenReady\": false, " +
							"\"hideResourceInstructions\": true, " +
							"\"disableAudioOnStart\": false, " +
							"\"blurPassage\": true, " +
							"\"questionVisible\": false, " +
							"\"transcriptDisplayMode\": \"subtitle\", " +
							"\"hideVideoPreActivity\": true}" +
						"}" +
					"}, " +
				"\"timestampquizAdvanced\": " +
					"{\"disabledPanes\": [\"words\", \"summary\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": {}, " +
						"\"easy\": {}, " +
						"\"defaults\": " +
							"{\"mediaModeInActivity\": \"timestamp-quiz\", " +
							"\"hideAudioOnQuestionShow\": false, " +
							"\"answersVisible\": false, " +
							"\"strikes\": 2, " +
							"\"hideResourceBody\": true, " +
							"\"continueWhenReady\": false, " +
							"\"hideResourceInstructions\": true, " +
							"\"disableAudioOnStart\": false, " +
							"\"blurPassage\": true, " +
							"\"questionVisible\": false, " +
							"\"transcriptDisplayMode\": \"subtitle\", " +
							"\"hideVideoPreActivity\": true}" +
						"}" +
					"}, " +
				"\"quiz\": " +
					"{\"disabledPanes\": [\"words\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": {}, " +
						"\"hard\": {\"strikes\": 1}, " +
						"\"easy\": {}, " +
						"\"defaults\": " +
							"{\"answersVisible\": true, " +
							"\"strikes\": 2, " +
							"\"continueWhenReady\": false, " +
							"\"blurPassage\": false, " +
							"\"transcriptDisplayMode\": \"transcript\", " +
							"\"questionVisible\": true}, " +
						"\"diagnostic\": " +
							"{\"disableAudioOnStart\": false, " +
							"\"playAudioOnStart\": true, " +
							"\"strikes\": 1}" +
						"}" +
					"}, " +
				"\"bubblegame\": " +
					"{\"disabledPanes\": [\"words\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": {}, " +
						"\"hard\": {\"strikes\": 1}, " +
						"\"easy\": {}, " +
						"\"defaults\": " +
							"{\"distractorCriteria\": [\"antonym\", \"random\", \"orthographic\"], " +
							"\"strikes\": 2, " +
							"\"stringsToShow\": 9}, " +
						"\"diagnostic\": {\"strikes\": 1}" +
						"}" +
					"}, " +
				"\"listeningcomprehension\": " +
					"{\"disabledPanes\": [\"words\", \"summary\"], " +
					"\"difficultyLevels\": " +
						"{\"medium\": {}, " +
						"\"hard\": " +
							"{\"hideAudioOnQuestionShow\": true, " +
							"\"strikes\": 1}, " +
						"\"easy\": {}, " +
						"\"defaults\": " +
							"{\"disableAudioOnStart\": false, " +
							"\"continueWhenReady\": false, " +
							"\"strikes\": 2, " +
							"\"hideAudioOnQuestionShow\": false, " +
							"\"answersVisible\": true, " +
							"\"transcriptDisplayMode\": \"transcript\", " +
							"\"blurPassage\": true, " +
							"\"questionVisible\": true}, " +
						"\"diagnostic\": " +
							"{\"strikes\": 1}" +
						"}" +
					"}" +
				"}";

		Gson gson = new Gson();

		// Gson throws if the stored JSON is malformed; a stored configuration that lacks an
		// activity leaves that activity out of the result even though the built-in default has it.
		return gson.fromJson(settings.getString("activity_configuration",
				defaultConfig), ActivityConfigResponse.class);
	}

	/** The organization's features, which the current code keeps (mixin.CacheManager). */
	public com.fennotra.news.model.Features getFeatures() {
		return com.fennotra.news.mixin.CacheManager.getInstance().getFeatures();
	}
	// The catalog's units: those the user has started, and every unit grouped by the organization it
	// is private to (0: the standard units), in ascending order of that id.
	public List<Goal> getStartedGoals() {
		// Returns an empty list when nothing is stored; the TypeToken keeps each element a Goal.
		String goals = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE).getString("started_goals", null);
		return goals == null ? new ArrayList<Goal>() : new Gson().<List<Goal>>fromJson(goals, new TypeToken<ArrayList<Goal>>(){}.getType());
	}

	/**
	 * Replaces the whole started-goals list; there is no per-goal add or remove.
	 */
	public void setStartedGoals(List<Goal> goals) {
		SharedPreferences.Editor editor = context.getSharedPreferences("misc_data", Context.MODE_PRIVATE).edit();
		editor.putString("started_goals", new Gson().toJson(goals, new TypeToken<ArrayList<Goal>>(){}.getType()));
		commitOrApply(editor);
	}

	/**
	 * Built fresh from getGoals on each call. SparseArray keeps its keys in ascending order, and
	 * goals keep their stored order inside a group: organization ids 7, 0, 7 give key 0 holding
	 * the second goal and key 7 holding the first and third.
	 */
	public SparseArray<List<Goal>> getGroupedGoals() {
		SparseArray<List<Goal>> grouped = new SparseArray<>();
		List<Goal> goals = getGoals().getGoals();
		// A Goals object whose list is null is iterated as an empty list, giving an empty
		// SparseArray.
		for (Goal goal : goals == null ? new ArrayList<Goal>() : goals) {
			// The first goal for an id creates that id's list; later goals with the same id reuse
			// it.
			if (grouped.get(goal.getPrivateToOrganizationId()) == null) grouped.put(goal.getPrivateToOrganizationId(), new ArrayList<Goal>());
			grouped.get(goal.getPrivateToOrganizationId()).add(goal);
		}
		return grouped;
	}

	// The oldest screens' flags and the old profile, which they read through AppController.

	/** The old profile's fields, one string each in "profile_data" (native_language_id included). */
	public void cacheProfile() {
		SharedPreferences.Editor editor = context.getSharedPreferences("profile_data", 0).edit();
		// Serializes the current profile to a JSON tree and writes each top-level field as a
		// string; every field must be a JSON primitive for getAsString to succeed.
		for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : new Gson().toJsonTree(AppController.getProfile()).getAsJsonObject().entrySet()) {
			// The file is not cleared first, and Gson leaves null fields out of the tree, so a key
			// from an earlier profile stays when the current profile has that field null.
			editor.putString(e.getKey(), e.getValue().getAsString());
		}
		commitOrApply(editor);
	}

	public com.fennotra.news.model.Profile restoreProfile() {
		// Turns the stored map of strings back into JSON and lets Gson fill Profile fields by key
		// name; an empty file yields a Profile built from an empty object.
		return new Gson().fromJson(new Gson().toJson(context.getSharedPreferences("profile_data", 0).getAll()), com.fennotra.news.model.Profile.class);
	}

	/** Premium goes through premium SMS where the carrier check found the offer. */
	public boolean isPSMS() {
		// Exact comparison with the marker that storePsmsEligibility writes; the "started" and
		// "unsupported" states and a missing key all give false.
		return "VOXY".equals(context.getSharedPreferences("misc_data", 0).getString("PSMS", ""));
	}

	/**
	 * True until setVisited runs, and again after clearCache wipes misc_data.
	 */
	public boolean isFirstVisit() {
		return context.getSharedPreferences("misc_data", Context.MODE_PRIVATE).getBoolean("first_visit", true);
	}

	/**
	 * Sets the flag that makes isFirstVisit return false from then on.
	 */
	public void setVisited() {
		commitOrApply(context.getSharedPreferences("misc_data", Context.MODE_PRIVATE).edit().putBoolean("first_visit", false));
	}

	/**
	 * Notifications count as enabled until setNotificationEnabled stores false.
	 */
	public boolean areNotificationEnabled() {
		return context.getSharedPreferences("misc_data", Context.MODE_PRIVATE).getBoolean("notifications", true);
	}

	/**
	 * Stores the choice under "notifications" in misc_data, so clearCache turns it back to the
	 * default of enabled.
	 */
	public void setNotificationEnabled(boolean enabled) {
		commitOrApply(context.getSharedPreferences("misc_data", Context.MODE_PRIVATE).edit().putBoolean("notifications", enabled));
	}

	/**
	 * True until setMapVisited runs; kept separate from the general first-visit flag.
	 */
	public boolean isFirstMapVisit() {
		return context.getSharedPreferences("misc_data", Context.MODE_PRIVATE).getBoolean("first_map_visit", true);
	}

	/**
	 * Sets the flag that makes isFirstMapVisit return false until misc_data is cleared.
	 */
	public void setMapVisited() {
		commitOrApply(context.getSharedPreferences("misc_data", Context.MODE_PRIVATE).edit().putBoolean("first_map_visit", false));
	}
}
