/*
 * Extracts currentProgress from a MediaPlayerViewState, returning the same nullable value as the
 * segmented progress mapper.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.view.widget.player.segmentedMediaPlayer.MediaPlayerViewState

private object SimpleAudioPlayerProgress : (MediaPlayerViewState) -> Int? {
    override fun invoke(mediaPlayerViewState: MediaPlayerViewState): Int? {
        return mediaPlayerViewState.currentProgress
    }
}
