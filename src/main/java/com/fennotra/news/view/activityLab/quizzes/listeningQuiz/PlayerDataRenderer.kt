/*
 * Rebuilds the audio player area from new player data, choosing the fragment's simple or segmented
 * player setup.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.databinding.FragmentListeningQuizBinding
import com.fennotra.news.datalayer.activityLab.model.listeningQuiz.AudioPlayerData
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class PlayerDataRenderer(
    private val binding: FragmentListeningQuizBinding,
    private val fragment: ListeningQuizFragment
) : Function1<AudioPlayerData, Unit> {
    override fun invoke(state: AudioPlayerData) {
        // Clears the container first so views from an earlier render do not stay beside the new
        // player.
        binding.resourceContent.playerContainer.removeAllViews()

        // Without segments only the audio URL is needed; otherwise the whole data object goes to
        // the segmented setup.
        if (state.playerSegments.isEmpty()) {
            fragment.setupSimpleAudioPlayer(state.audioUrl)
        } else {
            fragment.setupSegmentedAudioPlayer(state)
        }
    }
}
