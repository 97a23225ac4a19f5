package com.fennotra.news.mixin

import android.content.Context
import android.content.SharedPreferences
import com.fennotra.news.AppController

/**
 * Settings that outlive a logout (CacheManager.clearCache does not touch them): the stored base
 * URL that replaces Vars.BASE_URL at start.
 */
class PersCacheManager private constructor(private val prefs: SharedPreferences) {

    var url: String?
        get() = prefs.getString(URL, null)
        set(value) = prefs.edit().putString(URL, value).apply()

    companion object {
        private const val URL = "url"
        private val inst by lazy {
            PersCacheManager(AppController.get().getSharedPreferences("voxy_pers_cache", Context.MODE_PRIVATE))
        }

        fun getInstance(): PersCacheManager = inst
    }
}
