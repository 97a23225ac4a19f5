package com.fennotra.news.datalayer.activityLab.model.grammarSwipe

import com.fennotra.news.datalayer.activityLab.model.toCopyrightItems
import com.fennotra.news.view.activityLab.grammarSwipe.adapter.hints.GrammarSwipeHint
import com.fennotra.news.view.activityLab.grammarSwipe.adapter.hints.GrammarSwipeHintFrameState
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.CommonActivityLabData
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.utils.toLocalizedMonthYearOrEmpty

/**
 * Each answer pair puts the correct answer first and only the first distractor second; for
 * example, label "is" with distractors ["am", "be"] gives ["is", "am"]. A keyword without
 * distractors gets an empty second choice. An empty keyword list gives empty hints and answers.
 */
fun GrammarSwipeLabResponse.mapToGrammarSwipeData(): ActivityLabData.GrammarSwipeData {
    // A blank datePublished gives ""; otherwise ZonedDateTime.parse throws if it is not an ISO
    // date-time with an offset or zone.
    return ActivityLabData.GrammarSwipeData(
        hints =
        capabilities.keywords.map { keyword ->
            // The hint sentence is the first context section holding a "_" blank
            GrammarSwipeHint(
                hint = keyword.hint,
                textToFrame = keyword.contextSections.firstOrNull { it.contains("_")}.orEmpty(),
                frameState = GrammarSwipeHintFrameState.DEFAULT
            )
        },
        answers =
        capabilities.keywords.map { keyword ->
            listOf(keyword.correctAnswer, keyword.incorrectAnswers.firstOrNull().orEmpty())
        },
        commonData = CommonActivityLabData(
            title = title,
            id = labId,
            serviceId = idFromService,
            language = language,
            intro = intro,
            backgroundImageUrl = backgroundImage,
            resourceDialogData = ResourceDialogData(
                copyrights = capabilities.content.toCopyrightItems(),
                datePublished = datePublished.toLocalizedMonthYearOrEmpty()
            )
        )
    )
}
