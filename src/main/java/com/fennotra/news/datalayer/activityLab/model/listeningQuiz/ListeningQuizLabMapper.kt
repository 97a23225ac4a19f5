package com.fennotra.news.datalayer.activityLab.model.listeningQuiz

import com.fennotra.news.datalayer.activityLab.model.toCopyrightItems
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYearOrEmpty
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment

/**
 * If the first question has a startTimestamp, each question becomes, in order, one PlayerSegment
 * of its start and stop, so three questions give three segments; no questions, or a first question
 * without a start, give an empty list.
 */
fun ListeningQuizLabResponse.mapToListeningQuizData(): ActivityLabData.ListeningQuizData = ActivityLabData.ListeningQuizData(
        commonData = CommonActivityLabData(
            title = title,
            id = labId,
            serviceId = idFromService,
            language = language,
            intro = intro,
            backgroundImageUrl = this.capabilities.content.image.url,
            resourceDialogData = ResourceDialogData(
                this.capabilities.content.toCopyrightItems(),
                datePublished.toLocalizedMonthYearOrEmpty()
            )
        ),
        audioPlayerData = AudioPlayerData(
            audioUrl = this.capabilities.content.audio.url,
            // Segments are built only when the questions carry timestamps
            playerSegments = if (this.capabilities.questions.firstOrNull()?.startTimestamp != null)
                this.capabilities.questions.map { quizQuestion ->
                    PlayerSegment(
                        quizQuestion.startTimestamp!!,
                        quizQuestion.stopTimestamp!!
                    )
                }
            else
                emptyList()
        ),
        keywords = this.capabilities.keywords,
        questions = this.capabilities.questions,
        transcript = this.capabilities.transcriptSegments
    )
