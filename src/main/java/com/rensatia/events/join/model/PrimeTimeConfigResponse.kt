/*
 * Holds one parsed JSON configuration object, mapping each wire key to a Kotlin property through a
 * Moshi-generated adapter. Every property is non-nullable and has no default, so decoding needs
 * each listed key present with a non-null value.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrimeTimeConfigResponse(
    @Json(name = "LIVE_A2M_API_URL")
    val primeTmeBaseUrl: String,
    @Json(name = "AUTH_COOKIE_NAME")
    val authCookieName: String,
    @Json(name = "BJN_CSRF_COOKIE_NAME")
    val bJNCSRFCookieName: String,
    @Json(name = "CARMEL_BASE_URL")
    val carmelBaseUrl: String,
    @Json(name = "CARMEL_RELEASE_CHANNEL")
    val carmelReleaseChannel: String,
    @Json(name = "CHROME_CARMEL_VERSION")
    val chromeCarmelVersion: String,
    @Json(name = "DESKTOP_APP_BASE_URL")
    val deskTopAppBaseUrl: String,
    @Json(name = "DIALIN_NUMBER")
    val dialinNumber: DialinNumber,
    @Json(name = "FB_APP_ID")
    val fbAppId: String,
    @Json(name = "GDPR_MESSAGE_CONSENT")
    val gdprMessageConsent: String,
    @Json(name = "H323_HOST")
    val h323Host: String,
    @Json(name = "H323_IP")
    val h323IP: String,
    @Json(name = "INTERCOM_APPID")
    val intercomAppId: String,
    @Json(name = "LIVE_API_URL")
    val liveAPiUrl: String,
    @Json(name = "loggerServiceUrl")
    val loggerServiceUrl: String,
    @Json(name = "MEETME_ENVIRONMENT_NAME")
    val meetMeEnvironmentName: String,
    @Json(name = "MEETME_EVENT_SERVICE_URI")
    val meetMeEventServiceUri: String,
    @Json(name = "MEETME_WEB_HOST")
    val meetMeWebHost: String,
    @Json(name = "MIXPANEL_PROJECT_TOKEN")
    val mixpanelProjectToken: String,
    @Json(name = "PT_WEB_HOST")
    val ptWebHost: String,
    @Json(name = "PT_YOUTUBE")
    val ptYoutube: String,
    @Json(name = "PUBLIC_URL")
    val publicUrl: String,
    @Json(name = "SMG_API_URL")
    val smgApiUrl: String,
    @Json(name = "STATIC_ASSETS_URL")
    val staticAssetsUrl: String,
    @Json(name = "STATIC_ASSETS_VERSION")
    val staticAssetsVersion: String,
    @Json(name = "sonic_base_download_url")
    val sonicBaseDownloadUrl: String,
    @Json(name = "sonic_crash_report_url")
    val sonicCrashReportUrl: String,
    @Json(name = "sonic_release_channel")
    val sonicReleaseChannel: String,
    @Json(name = "sonic_update_url")
    val sonicUpdateUrl: String,
    @Json(name = "TRACKER_URL")
    val trackerUrl: String
)
