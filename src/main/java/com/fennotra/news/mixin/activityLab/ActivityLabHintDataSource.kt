/*
 * Keeps per-key "don't show this hint again" flags in a private SharedPreferences file;
 * getInstance must run before any instance method, because it assigns the shared prefs they read.
 */
package com.fennotra.news.mixin.activityLab

import android.content.Context
import android.content.SharedPreferences
import com.fennotra.news.AppController

class ActivityLabHintDataSource {
    companion object {
        private const val ACTIVITY_LAB_HINT = "ACTIVITY_LAB_HINT"
        lateinit var prefs: SharedPreferences
        private const val FIRST_STEP = "FIRST_STEP"
        private const val SECOND_STEP = "SECOND_STEP"
        private val inst by lazy {
            ActivityLabHintDataSource()
        }

        fun getInstance(): ActivityLabHintDataSource {
            // Reassigned on every call, while the instance itself is created once, lazily.
            prefs =
                AppController.get().getSharedPreferences(ACTIVITY_LAB_HINT, Context.MODE_PRIVATE)
            return inst
        }
    }

    fun getDontShowHint(key: String): Boolean {
        // False until setDontShowHint marks the key, or again after clear.
        return prefs.getBoolean(key, false)
    }

    fun setDontShowHint(key: String) {
        prefs.edit().putBoolean(key, true).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }
}
