/*
 * A service locator that holds shared singletons and API clients. Some of them come from Koin
 * injection, others from getInstance factories or direct construction. The three API clients are
 * read from VoxyApiProvider once, when the object initializes, and kept in private vars.
 * invalidate reads them from the provider again, optionally after clearing the cache and the
 * Activity Lab hint preferences. Until invalidate runs, client, activitiesClient and
 * resourceClient keep returning the clients read earlier.
 */
package com.fennotra.news.mixin

import com.fennotra.news.api.VoxyApi
import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.PermissionsPreferences
import com.fennotra.news.datalayer.activityLab.instructions.ShowInstructionsPreferences
import com.fennotra.news.mixin.audioPlayer.AudioPlayer

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Use [KoinComponent] to interact with modern implementations
 */
@Deprecated("Use Koin instead")
object Interactors : KoinComponent {
    val iCoroutine = object : CoroutineContextProvider {}
    private val voxyApiProvider: VoxyApiProvider by inject()
    val cacheManager: CacheManager by inject()
    val persCacheManager: PersCacheManager = PersCacheManager.getInstance()
    val audioPlayer: AudioPlayer = AudioPlayer()
    val activityLabHintPreferences: ShowInstructionsPreferences = ShowInstructionsPreferences.getInstance()
    /**
     * This getter reads the provider on every access, unlike the cached clients below, so
     * invalidate has no effect on it.
     */
    val activitiesFeedbackClient: VoxyApi get() = voxyApiProvider.voxyActivitiesFeedbackApi
    val permissionsPreferences: PermissionsPreferences = PermissionsPreferences.getInstance()


    /**
     * Reading voxyApiProvider here resolves the Koin injection during object initialization, so
     * Koin must be started before Interactors is first accessed.
     */
    private var _client = voxyApiProvider.voxyApi
    private var _activitiesClient: VoxyApi = voxyApiProvider.voxyActivitiesApi
    /**
     * The non-null assertion throws if the provider has no resource API, both here and in
     * invalidate.
     */
    private var _resourceClient: VoxyApi = voxyApiProvider.voxyResourceApi!!

    val client get() = _client
    val activitiesClient: VoxyApi get() = _activitiesClient
    val resourceClient get() = _resourceClient

    fun invalidate(shouldClearCache: Boolean = false, shouldClearActivityLabPrefs: Boolean = false) {
        if (shouldClearCache) {
            cacheManager.clearCache()
        }
        if (shouldClearActivityLabPrefs) {
            activityLabHintPreferences.clear()
        }
        _client = voxyApiProvider.voxyApi
        _activitiesClient = voxyApiProvider.voxyActivitiesApi
        _resourceClient = voxyApiProvider.voxyResourceApi!!
    }
}
