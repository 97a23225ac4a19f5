/*
 * A flow of AudioPlayerData built from any upstream flow. Every value passes through the mapping
 * function, and each collect call starts its own upstream collection.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.datalayer.activityLab.model.listeningQuiz.AudioPlayerData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedAudioPlayerFlow<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> AudioPlayerData
): Flow<AudioPlayerData> {

    override suspend fun collect(collector: FlowCollector<AudioPlayerData>) {
        // Wrapping the downstream collector puts the mapping inside the upstream's emit calls, so
        // values keep their order.
        upstream.collect(MappedAudioPlayerCollector(collector, callee))
    }
}
