/*
 * Posts image-capture notifications to the live-meeting notification endpoint on the web host that
 * matches the meeting base URL, sending the meeting token as a Bearer authorization value.
 */
package com.rensatia.inmeeting.telehealth.imagecapture.api

import com.rensatia.constants.Environment
import com.rensatia.inmeeting.telehealth.imagecapture.model.ImageCaptureRequest

import io.reactivex.rxjava3.core.Completable

class ImageCaptureApiManager(
    private val imageCaptureApi: ImageCaptureApi,
    meetingBaseUrl: String
) {

    // Web URL of the environment whose meeting URL matches, production otherwise
    private val webUrl: String = when (meetingBaseUrl) {
        // Matching is by exact string equality against each environment's meetMeUrl.
        Environment.Prod().meetMeUrl -> {
            Environment.Prod().webUrl
        }
        Environment.Stage().meetMeUrl -> {
            Environment.Stage().webUrl
        }
        Environment.QA().meetMeUrl -> {
            Environment.QA().webUrl
        }
        else -> {
            Environment.Prod().webUrl
        }
    }

    /**
     * The %1s format sets a minimum width of one character, so the URL and token are inserted as
     * they are; the request list may be null and is passed on unchanged.
     */
    fun sendNotification(
        token: String,
        imageCaptureRequest: List<ImageCaptureRequest>?
    ): Completable = imageCaptureApi.sendNotification(
        "%1s/seamapi/v1/live_meetings/notification".format(webUrl),
        "Bearer %1s".format(token),
        imageCaptureRequest
    )
}
