/*
 * Immutable view state for a listening quiz screen: question content, audio player data,
 * selectable answers, subtitles, keywords and progress. As a data class it is replaced through
 * copy rather than mutated, and the defaults describe an empty screen with the confirm button and
 * feedback hidden.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.datalayer.activityLab.model.listeningQuiz.AudioPlayerData
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

/**
 * The three annotated Int fields hold Android resource IDs, not text or colors, so the view must
 * resolve them. Feedback defaults to the success color and positive message even while hidden.
 */
data class ListeningQuizViewState(
    val imageUrl: String = "",
    val title: String = "",
    val question: String = "",
    val currentIndex: Int = 0,
    val playerData: AudioPlayerData = AudioPlayerData(),
    val answers: List<SelectableWithStateItem<String>> = listOf(),
    val shouldShowConfirmButton: Boolean = false,
    @StringRes val confirmButtonTextRes: Int = R.string.confirm,
    val shouldShowFeedback: Boolean = false,
    @ColorRes val feedbackTextColorRes: Int = R.color.success_dark,
    @StringRes val feedbackTextRes: Int = R.string.activity_lab_positive_main_feedback,
    val subtitles: String = "",
    val keywords: List<ActivityLabKeyword> = listOf(),
    val actor: String = "",
    val progressPercent: Float = 0f,
    val currentSubtitlesIndex: Int = 0,
) : ViewState
