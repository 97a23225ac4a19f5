/*
 * Sets up Datadog monitoring and attaches user and class context to it. initDatadog starts the SDK
 * with RUM and logging when the base URL is not the staging one, and otherwise stops the instance.
 * The two update functions add properties through Datadog.getInstance(), so they rely on
 * initDatadog having run first.
 */
package com.fennotra.news.mixin

import android.content.Context
import android.util.Log

import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration

fun initDatadog(context: Context) {
    if (isEnvironmentProduction()) {
        Datadog.initialize(context,
            Configuration.Builder(
                clientToken = "<DATADOG_CLIENT_TOKEN>",
                env = "prod-android",
                variant = "voxy"
            ).build(),
            TrackingConsent.GRANTED
        )
        Datadog.setVerbosity(Log.DEBUG)

        // RUM keeps 5 percent of sessions (the rate is on a 0 to 100 scale), records events while
        // the app is in the background, and reports long main-thread tasks.
        Rum.enable(
            RumConfiguration.Builder(applicationId = "<DATADOG_APPLICATION_ID>")
                .setSessionSampleRate(5F)
                .trackBackgroundEvents(true)
                .trackLongTasks()
                .build()
        )

        Logs.enable(LogsConfiguration.Builder().build())
    } else {
        // Non-production builds report nothing, because the instance is stopped instead of
        // configured.
        Datadog.stopInstance()
    }
}

fun updateDatadogWithUserProperties() {
    UserInteractor.user.let {
        // The numeric id is sent as a string, and the first and last names are joined with one
        // space.
        Datadog.setUserInfo(it.id.toString(), "${it.firstName} ${it.lastName}", it.email)
        // When the user has no group, both group fields hold the literal text "null", because
        // toString() is called on the null result of the safe call.
        mapOf(
            "organization_id" to it.organization.id.toString(),
            "organization_name" to it.organization.name,
            "group_id" to it.group?.id.toString(),
            "group_name" to it.group?.name.toString()
        ).let { Datadog.getInstance().addUserProperties(it) }
    }
}

fun updateDatadogWithMeetingProperties(classId: String, isGroup: Boolean) {
    mapOf(
        "class_id" to classId,
        "class_type" to if (isGroup) "group" else "private"
    ).let {
        Datadog.getInstance().addUserProperties(it)
    }
}

/**
 * Any base URL other than the staging one counts as production, including local or unknown hosts.
 */
fun isEnvironmentProduction(): Boolean {
    return Vars.BASE_URL != "https://web-stage.example/"
}
