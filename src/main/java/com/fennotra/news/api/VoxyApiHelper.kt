package com.fennotra.news.api

import com.fennotra.news.datalayer.OkHttpClientProvider
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.Vars
import com.fennotra.news.AppController
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.model.EnabledFuturesLoaded
import com.fennotra.news.model.UserEvent
import com.fennotra.news.model.UserEventPageView
import com.fennotra.news.model.UserEventStartActivity
import com.fennotra.news.model.UserEventVideoSegment
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Reports user events posted on RxBus to the event endpoint (POST event/UserEvent/, the body as
 * VoxyEventService sends it, in Gson form).
 */
object VoxyApiHelper : KoinComponent {
    private val okHttpClientProvider: OkHttpClientProvider by inject()
    private val subscriptions = CompositeDisposable()

    /**
     * From now on every UserEvent posted on RxBus is sent on an IO thread; a failed send is only
     * logged. Calling it again replaces the earlier subscription.
     */
    fun subscribeEvents() {
        subscriptions.clear()
        subscriptions.add(RxBus.events(UserEvent::class.java).observeOn(Schedulers.io()).subscribe { send(it) })
    }

    private fun send(event: Any) {
        runCatching {
            val body = Gson().toJson(event).toRequestBody("application/json".toMediaType())
            okHttpClientProvider.okHttpClient.newCall(
                Request.Builder().url("${Vars.BASE_URL}event/UserEvent/").post(body).build()
            ).execute().close()
        }.onFailure { Timber.w(it, "Sending a user event failed") }
    }

    // The older screens' calls: their events go out as the posted ones do.
    fun firePageViewEvent(event: UserEventPageView) { Schedulers.io().scheduleDirect { send(event) } }
    fun fireGoogleConnect(userId: Int, success: Boolean) = RxBus.post(UserEvent(success, userId, "google_connect"))

    fun setFeedbackRead(id: String) = executeRequest(Interactors.client.setFeedbackRead(id)) {}

    /** Fetches the signed-in user's preferences into the cache, then posts them on RxBus. */
    fun requestPreferences() = executeRequest(Interactors.client.getPreferences()) {
        it?.let { AppController.get().preferences = it; RxBus.post(it) }
    }
    /** Fetches the lesson activities' configuration into the older cache. */
    fun getActivityMetadata() = executeRequest(Interactors.client.getActivityMetadata()) {
        it?.let { AppController.get().cacheManager.setActivityConfig(it) }
    }

    /** Fetches the organization's features into the cache, then posts them on RxBus (the older drawer follows them). */
    fun requestFeatures() = executeRequest(Interactors.client.getFeatures()) {
        it?.let { Interactors.cacheManager.features = it; RxBus.post(EnabledFuturesLoaded(it)) }
    }

    // The lesson player's and the unit test's calls (older screens).
    fun fireStartActivity(event: UserEventStartActivity) { Schedulers.io().scheduleDirect { send(event) } }
    fun fireVideoSegmentEvent(event: UserEventVideoSegment) { Schedulers.io().scheduleDirect { send(event) } }
}
