// Stand-in for Play services' GoogleApiAvailability: this host is its own Play services, so they are available.
package com.google.android.gms.common

import android.app.Activity
import android.app.Dialog
import android.content.Context

class GoogleApiAvailability private constructor() {
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    fun isUserResolvableError(result: Int): Boolean = false
    fun getErrorDialog(activity: Activity, result: Int, requestCode: Int): Dialog? = null

    companion object {
        private val instance = GoogleApiAvailability()
        @JvmStatic fun getInstance() = instance
    }
}
