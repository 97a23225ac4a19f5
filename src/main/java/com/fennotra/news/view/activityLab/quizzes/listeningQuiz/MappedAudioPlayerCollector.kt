/*
 * Adapts a downstream AudioPlayerData collector so it can receive values of any type, converting
 * each value through the mapping function first.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.datalayer.activityLab.model.listeningQuiz.AudioPlayerData
import kotlinx.coroutines.flow.FlowCollector

internal class MappedAudioPlayerCollector<T>(
    private val collector: FlowCollector<AudioPlayerData>,
    private val callee: (T) -> AudioPlayerData
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Mapping runs on the emitting coroutine, so an exception from callee reaches the upstream
        // emitter.
        collector.emit(callee(value))
    }
}
