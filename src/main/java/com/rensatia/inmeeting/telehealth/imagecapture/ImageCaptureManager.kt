/*
 * Connects a telehealth live-image exchange between the websocket, the camera and a notification
 * API. Incoming telehealth messages are parsed into a LiveImageResponse and stored, paired with
 * the sender's guid, as the latest value of an observable variable. Such a message may also switch
 * the camera into capture. When the camera later reports a captured image, its bytes are uploaded
 * as a draft through DesManager, tagged with that stored sender guid. Outgoing accept, reject,
 * timeout, consent-error and capture messages are all built by buildRequest and posted through
 * ImageCaptureApiManager with the meeting token.
 */
package com.rensatia.inmeeting.telehealth.imagecapture

import android.content.Context
import android.net.Uri

import androidx.exifinterface.media.ExifInterface

import com.rensatia.di.waitingroom.JsonMapper
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.telehealth.des.DesManager
import com.rensatia.inmeeting.telehealth.imagecapture.api.ImageCaptureApiManager
import com.rensatia.inmeeting.telehealth.imagecapture.model.DestinationsItem
import com.rensatia.inmeeting.telehealth.imagecapture.model.ImageCaptureRequest
import com.rensatia.inmeeting.telehealth.imagecapture.model.LiveImageResponse
import com.rensatia.inmeeting.telehealth.imagecapture.model.Sender
import com.rensatia.media.videocapture.CameraManager
import com.rensatia.media.videocapture.CaptureImageStatus
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import java.io.IOException
import java.io.InputStream

import timber.log.Timber

/**
 * The subscriptions start in init, so constructing the manager begins listening at once, and
 * callers need no separate start call; all of them are added to the injected CompositeDisposable.
 */
class ImageCaptureManager(
    webSocketManager: WebSocketManager,
    private val bjnScheduler: BjnScheduler,
    private val cameraManager: CameraManager,
    private val desManager: DesManager,
    private val meetingSession: MeetingSession,
    private val imageCaptureApiManager: ImageCaptureApiManager,
    private val rosterManager: RosterManager,
    private val compositeDisposable: CompositeDisposable,
) {

    /**
     * Starts with null and holds the latest parsed response with its sender guid;
     * uploadCapturedImage reads it back to address the upload.
     */
    private val liveImageResponseSubject =
        ObservableVariableWithOptional<Pair<String?, LiveImageResponse>>(null, false)

    /**
     * Handed out by getLiveImageResponse; the subject itself is private, so only this class sets
     * the value.
     */
    private val liveImageResponseObservable = liveImageResponseSubject.readonly()

    init {
        // Only Captured states pass the filter, so StartCapture and HoldCapture emissions,
        // including the HoldCapture set during an upload, never start an upload.
        compositeDisposable += cameraManager.captureImageState.rxObservable
            .filter { isCaptured(it) }
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                { uploadCapturedImage(it) },
                {
                    // An error ends this subscription, so no later captures are uploaded after it.
                    logUploadDraftError(it)
                },
            )

        compositeDisposable += webSocketManager.teleHealthClient
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // Messages with a null body are ignored.
                val response = it.body
                if (response != null) {
                    // A null parse result is dropped and leaves the stored response unchanged.
                    val liveImageObj = JsonMapper.fromJson(
                        LiveImageResponse::class.java,
                        "moshi.adapter(T::class.java)",
                        response
                    )
                    if (liveImageObj != null) {
                        // Stored before capture is started, so the sender guid is already present
                        // when the resulting image reaches uploadCapturedImage.
                        liveImageResponseSubject.value = Pair(it.sender?.guid, liveImageObj)
                        // Only the patient side starts capturing when asked for a live image
                        if (liveImageObj.captureLiveImage == true && !meetingSession.isModerator) {
                            cameraManager.setCaptureImageState(CaptureImageStatus.StartCapture)
                        }
                    }
                }
            }, { logTeleHealthError(it) })
    }

    private fun uploadCapturedImage(status: Optional<CaptureImageStatus>) {
        // Moves the camera out of the Captured state before the upload is started.
        cameraManager.setCaptureImageState(CaptureImageStatus.HoldCapture)
        // The bytes are null if the status isn't Captured; the guid is the sender of the last
        // stored response, or an empty string when none is stored or its sender had no guid.
        desManager.uploadPatientDraftImageToDesServer(
            (status.value as? CaptureImageStatus.Captured)?.byteArray,
            liveImageResponseObservable.value?.first ?: ""
        )
    }

    private fun logTeleHealthError(throwable: Throwable) {
        Timber.tag("ImageCaptureManager")
            .e("Error occurred in teleHealthClient subscription " + throwable.stackTraceToString())
    }

    private fun logUploadDraftError(throwable: Throwable) {
        Timber.tag("ImageCaptureManager")
            .e("error while uploading draft image " + throwable.stackTraceToString())
    }


    fun getLiveImageResponse(): ObservableValueWithOptional<Pair<String?, LiveImageResponse>> =
        liveImageResponseObservable

    /**
     * Returns a function, so the token is read and the request built only when it is invoked with
     * a patient guid; the Completable is handed back unsubscribed and is not added to
     * compositeDisposable.
     */
    fun getCaptureLiveImage(): (String) -> Completable = { patientSeamGuid ->
        imageCaptureApiManager.sendNotification(
            meetingSession.getMeetingToken(),
            listOf(
                buildRequest(
                    patientSeamGuid,
                    "{\"captureLiveImage\":true}"
                )
            )
        )
    }


    /**
     * Addressed with the self participant's own guid, like the reject and consent-error replies,
     * whereas the timeout and the two request functions use the patient guid passed in.
     */
    fun acceptLiveImageRequest() {
        sendImageCaptureRequest(
            buildRequest(
                rosterManager.getSelfParticipant().seamGuid,
                "{\"liveImageRequestAccepted\":true}"
            )
        )
    }

    fun rejectLiveImageRequest() {
        sendImageCaptureRequest(
            buildRequest(
                rosterManager.getSelfParticipant().seamGuid,
                "{\"liveImageRequestDenied\":true}"
            )
        )
    }

    fun requestLiveImageTimeOut(patientSeamGuid: String) {
        sendImageCaptureRequest(
            buildRequest(
                patientSeamGuid,
                "{\"liveImageRequestTimeout\":true}"
            )
        )
    }

    /**
     * Same deferred shape as getCaptureLiveImage, differing only in the content flag it sends.
     */
    fun getRequestLiveImageCapture(): (String) -> Completable = { patientSeamGuid ->
        imageCaptureApiManager.sendNotification(
            meetingSession.getMeetingToken(),
            listOf(
                buildRequest(
                    patientSeamGuid,
                    "{\"liveImageRequested\":true}"
                )
            )
        )
    }

    fun consentErrorLiveImageRequest() {
        sendImageCaptureRequest(
            buildRequest(
                rosterManager.getSelfParticipant().seamGuid,
                "{\"consentFetchError\":true}"
            )
        )
    }

    /**
     * Fire-and-forget: the result is only logged, and the subscription is kept in
     * compositeDisposable.
     */
    private fun sendImageCaptureRequest(imageCaptureRequest: ImageCaptureRequest) {
        compositeDisposable += imageCaptureApiManager.sendNotification(
            meetingSession.getMeetingToken(),
            listOf(imageCaptureRequest)
        ).compose(bjnScheduler.applyCompletableScheduler())
            .subscribe({ logNotificationSent() }, { logTimeoutError(it) })
    }

    private fun logNotificationSent() {
        Timber.tag("ImageCaptureManager")
            .i("Notification API called")
    }

    /**
     * Receives the failure of every message sent through sendImageCaptureRequest, not just the
     * timeout message.
     */
    private fun logTimeoutError(throwable: Throwable) {
        Timber.tag("ImageCaptureManager")
            .e("Error occurred in timeout api " + throwable.stackTraceToString())
    }


    // Addressed to the moderators and to the given participant
    private fun buildRequest(seamGuid: String, content: String) = ImageCaptureRequest(
        Sender(
            rosterManager.getSelfParticipantName().value,
            rosterManager.getSelfParticipant().seamGuid
        ),
        listOf(
            DestinationsItem(meetingSession.getMeetingId(), null, "MODERATOR_ONLY"),
            DestinationsItem(
                meetingSession.getMeetingId(),
                listOf(seamGuid)
            )
        ),
        null,
        content
    )

    // Rotation in degrees taken from the image's EXIF orientation
    @Throws(IOException::class)
    fun getRotation(context: Context, selectedImage: Uri): Int {
        // Stays 0 when the stream can't be opened or the orientation is none of the three
        // rotations, for example a normal or flipped orientation.
        var rotation = 0
        val imageStream: InputStream? = context.contentResolver.openInputStream(selectedImage)
        if (imageStream != null) {
            // If reading EXIF fails, the stream is closed before the IOException is rethrown to
            // the caller.
            val ei = try {
                ExifInterface(imageStream)
            } catch (e: IOException) {
                imageStream.close()
                throw e
            }
            // A missing tag reads as ORIENTATION_NORMAL, which falls to the else branch and gives
            // 0.
            val orientation: Int = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )
            // For example, ORIENTATION_ROTATE_90 gives 90; each branch closes the stream.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    rotation = 90
                    imageStream.close()
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    rotation = 180
                    imageStream.close()
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    rotation = 270
                    imageStream.close()
                }
                else -> imageStream.close()
            }
        }
        return rotation
    }


    /**
     * When the Optional holds no value the type check is false, so empty emissions are filtered
     * out.
     */
    private fun isCaptured(status: Optional<CaptureImageStatus>) =
        status.value is CaptureImageStatus.Captured

    companion object
}
