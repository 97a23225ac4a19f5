/*
 * Stores boolean flags by key in a private SharedPreferences file; a flag reads false until
 * setShowHint marks it true, and clear wipes every flag.
 */
package com.fennotra.news.datalayer.activityLab.instructions

import android.content.Context
import android.content.SharedPreferences
import com.fennotra.news.AppController

class ShowInstructionsPreferences {

    companion object {

        private const val ACTIVITY_LAB_HINT = "ACTIVITY_LAB_HINT"
        private val inst by lazy { ShowInstructionsPreferences() }
        lateinit var prefs: SharedPreferences;
        fun getInstance(): ShowInstructionsPreferences {
            // Reassigns the shared prefs on every call; the instance methods read this companion
            // field, so getInstance must run first or lateinit access throws.
            prefs = AppController
                .get()
                .getSharedPreferences(
                    ACTIVITY_LAB_HINT, Context.MODE_PRIVATE
                )
            return inst
        }

    }

    fun getShowHint(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    fun setShowHint(key: String) {
        prefs.edit().putBoolean(key, true).apply()
    }

    fun clear() {
        prefs.edit().clear().apply();
    }
}
