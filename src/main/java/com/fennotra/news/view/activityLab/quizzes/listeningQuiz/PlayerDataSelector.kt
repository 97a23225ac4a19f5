/*
 * Returns the view state's AudioPlayerData, the input type PlayerDataRenderer takes, so the player
 * can be rebuilt from state.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.datalayer.activityLab.model.listeningQuiz.AudioPlayerData
import kotlin.jvm.functions.Function1

internal object PlayerDataSelector : Function1<ListeningQuizViewState, AudioPlayerData> {
    override fun invoke(state: ListeningQuizViewState): AudioPlayerData {
        return state.playerData
    }
}
