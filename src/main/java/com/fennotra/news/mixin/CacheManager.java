/*
 * A single instance is created lazily on the first getInstance call. Getters read and decode the
 * stored JSON on every call, with no in-memory copy. Setters encode and write through apply(). The
 * feature flags each go through getFeatures again, so they always reflect the last write.
 */
package com.fennotra.news.mixin;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennotra.news.AppController;
import com.fennotra.news.model.Features;
import com.fennotra.news.model.User;

import kotlinx.serialization.KSerializer;

/**
 * The signed-in user's cache: user, token and features, kept as JSON in SharedPreferences.
 * Nothing stored reads as an empty user (id 0), an empty token and default features.
 */
public class CacheManager {
    /**
     * Name of the preferences file; the three keys below live in it.
     */
    private static final String PREFS = "voxy_cache";
    private static final String USER = "user";
    private static final String USER_TOKEN = "user_token";
    private static final String FEATURES = "features";
    private static CacheManager instance;
    private final SharedPreferences prefs;

    private CacheManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CacheManager getInstance() {
        // The app controller serves as the Context, so the singleton holds no screen's context.
        if (instance == null) instance = new CacheManager(AppController.Companion.get());
        return instance;
    }

    /**
     * A missing key gives the empty value. A stored value that does not decode makes
     * decodeFromString throw instead of returning empty.
     */
    private <T> T read(String key, KSerializer<T> serializer, T empty) {
        String value = prefs.getString(key, null);
        return value == null ? empty : CoreExtKt.getJson().decodeFromString(serializer, value);
    }

    public User getUser() {
        return read(USER, User.Companion.serializer(), new User());
    }

    public void setUser(User user) {
        prefs.edit().putString(USER, CoreExtKt.getJson().encodeToString(User.Companion.serializer(), user)).apply();
    }

    public String getUserToken() {
        // Defaults to an empty string, which the HTTP auth interceptor treats as no token and
        // sends no Authorization header.
        return prefs.getString(USER_TOKEN, "");
    }

    public void setUserToken(String token) {
        // apply() writes to disk asynchronously, but the next getUserToken in this process already
        // sees the new value.
        prefs.edit().putString(USER_TOKEN, token).apply();
    }

    public Features getFeatures() {
        return read(FEATURES, Features.Companion.serializer(), new Features());
    }

    public void setFeatures(Features features) {
        prefs.edit().putString(FEATURES, CoreExtKt.getJson().encodeToString(Features.Companion.serializer(), features)).apply();
    }

    /**
     * Each flag call decodes the whole features JSON again.
     */
    public boolean isZoomClassesEnabled() {
        return getFeatures().getZoomClassesEnabled();
    }

    public boolean isReadingQuizFeedbackEnabled() {
        return getFeatures().getReadingQuizFeedbackEnabled();
    }

    public boolean isRedesignedPrivateClassesEnabled() {
        return getFeatures().getRedesignedPrivateClassesEnabled();
    }

    /** English learners are those whose learning language is English ("en", "en-US" ...). */
    public boolean isUserEnglishLearner() {
        return getUser().getLearningLanguageId().startsWith("en");
    }

    public void clearCache() {
        // Removes user, token and features together, so afterwards all three read as their empty
        // defaults.
        prefs.edit().clear().apply();
    }
}
