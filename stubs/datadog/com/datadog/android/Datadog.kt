// Stand-in for the Datadog Android SDK (outside code that can't be had here: it needs Datadog's
// servers). It keeps the user info and properties it is given in memory and sends nothing.
package com.datadog.android

import android.content.Context
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent

object Datadog {
    private var initialized = false
    private var verbosity = Int.MAX_VALUE
    private val userInfo = mutableMapOf<String, Any?>()

    fun initialize(context: Context, configuration: Configuration, trackingConsent: TrackingConsent): Datadog {
        initialized = true
        return this
    }

    fun setVerbosity(level: Int) { verbosity = level }

    fun stopInstance() {
        initialized = false
        userInfo.clear()
    }

    fun setUserInfo(id: String?, name: String?, email: String?) {
        userInfo["id"] = id
        userInfo["name"] = name
        userInfo["email"] = email
    }

    fun getInstance(): Datadog = this

    fun addUserProperties(properties: Map<String, Any?>) { userInfo.putAll(properties) }
}
