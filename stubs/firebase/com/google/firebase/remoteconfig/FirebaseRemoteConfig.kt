// Stand-in for Firebase Remote Config (outside code that can't be had here: it needs Google's
// servers). It serves the values of the defaults XML (res/xml/remote_config_defaults.xml, a
// <defaultsMap> of <entry><key/><value/></entry>) and its fetch always completes successfully.
// The fetch brings no values (no servers are reached) unless test code puts some in remoteValues;
// as in Firebase, fetched values win over the defaults.
package com.google.firebase.remoteconfig

import android.app.ActivityThread
import com.google.android.gms.tasks.Task
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val values = mutableMapOf<String, String>()
    val remoteValues = mutableMapOf<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Task(null)

    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = ActivityThread.currentApplication().resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { values[it] = parser.text.trim() }
                }
            }
        }
        return Task(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Task(true)

    private fun value(key: String) = remoteValues[key] ?: values[key]
    fun getString(key: String): String = value(key) ?: ""
    fun getBoolean(key: String): Boolean = value(key).toBoolean()
    fun getLong(key: String): Long = value(key)?.toLongOrNull() ?: 0L

    companion object {
        private val instance = FirebaseRemoteConfig()
        @JvmStatic fun getInstance(): FirebaseRemoteConfig = instance
    }
}
