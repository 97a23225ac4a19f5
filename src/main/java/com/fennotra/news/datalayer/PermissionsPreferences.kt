package com.fennotra.news.datalayer

import android.content.Context
import android.content.SharedPreferences
import com.fennotra.news.AppController

/** Which runtime permissions the app has already asked for, so each is asked at most once. */
class PermissionsPreferences private constructor(private val prefs: SharedPreferences) {

    fun getHasPermissionRequested(permission: String): Boolean = prefs.getBoolean(permission, false)

    fun setHasRequested(permission: String) {
        prefs.edit().putBoolean(permission, true).apply()
    }

    companion object {
        private val inst by lazy {
            PermissionsPreferences(AppController.get().getSharedPreferences("PERMISSIONS_REQUESTED", Context.MODE_PRIVATE))
        }

        fun getInstance(): PermissionsPreferences = inst
    }
}
