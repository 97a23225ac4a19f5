/*
 * Fetches a video session context for a class from the API and caches one state flow per class id,
 * so repeated requests share a single flow. Each flow starts at null and runs the private or group
 * request once a collector arrives. Failures go to error and do not fail the session flow.
 */
package com.fennotra.news.view.meeting.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.model.VideoSessionContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import org.koin.java.KoinJavaComponent
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class SessionRepository : ViewModel() {

    private val sessions: MutableMap<String, StateFlow<VideoSessionContext?>> = mutableMapOf()

    private val voxyApiProvider: VoxyApiProvider = KoinJavaComponent.get(VoxyApiProvider::class.java)

    private val _sessionError = MutableSharedFlow<Throwable>()
    val error: Flow<Throwable> = _sessionError

    fun getSession(classId: String, isGroup: Boolean): StateFlow<VideoSessionContext?> {
        // The cache key is classId alone, so a later call with a different isGroup still gets the
        // first flow.
        return sessions[classId] ?: createSession(classId, isGroup)
    }

    /**
     * Upstream stops 2 seconds after the last collector leaves, and the value resets to null at
     * once, so the next collector triggers a fresh request.
     */
    private fun createSession(classId: String, isGroup: Boolean): StateFlow<VideoSessionContext?> = flow {
        emit(
            if (!isGroup) {
                voxyApiProvider.videoSessionApi!!.getPrivateClassVideoSessionContext(classId)
            } else {
                voxyApiProvider.videoSessionApi!!.getGroupClassVideoSessionContext(classId)
            }
        )
    }.catch { error ->
        _sessionError.emit(error)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(2.seconds, Duration.ZERO),
        initialValue = null
    ).also { sessions[classId] = it }
}
