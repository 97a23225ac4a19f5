package com.fennotra.news.datalayer.activityLab

import com.fennotra.news.R
import com.fennotra.news.datalayer.activityLab.model.ActivityLabAudio
import com.fennotra.news.datalayer.activityLab.model.ActivityLabContent
import com.fennotra.news.datalayer.activityLab.model.grammarSwipe.GrammarSwipeCapabilities
import com.fennotra.news.datalayer.activityLab.model.grammarSwipe.GrammarSwipeKeyword
import com.fennotra.news.datalayer.activityLab.model.grammarSwipe.GrammarSwipeLabResponse
import com.fennotra.news.datalayer.activityLab.model.grammarSwipe.mapToGrammarSwipeData
import com.fennotra.news.view.activityLab.resourceDialog.adapter.CopyrightItem
import org.junit.Assert.assertEquals
import org.junit.Test

/** The grammar-swipe mapper: each keyword gives a hint framing its blank and the answers [label, first distractor]. */
class GrammarSwipeLabMapperTest {

    @Test
    fun keywordsBecomeHintsAndAnswerPairs() {
        val response = GrammarSwipeLabResponse(
            labId = "r1", idFromService = "s1", title = "Verbs", datePublished = "2021-03-04T10:00:00Z",
            capabilities = GrammarSwipeCapabilities(
                content = ActivityLabContent(audio = ActivityLabAudio(source = "BBC")),
                keywords = listOf(
                    GrammarSwipeKeyword("She _ home", "goes", listOf("She", "_ home"), listOf("go", "going")),
                    GrammarSwipeKeyword("They _ late", "were", listOf("They _", "late"), listOf()),
                ),
            ),
        )

        val data = response.mapToGrammarSwipeData()

        // The second keyword has no distractors, so its pair is were and an empty string.
        assertEquals(listOf(listOf("goes", "go"), listOf("were", "")), data.answers)
        // "She" and "_ home" give "_ home"; "They _" and "late" give "They _".
        assertEquals(listOf("_ home", "They _"), data.hints.map { it.textToFrame })
        assertEquals("r1", data.commonData.id)
        assertEquals("s1", data.commonData.serviceId)
        assertEquals(listOf(CopyrightItem(R.string.audio, "BBC")), data.commonData.resourceDialogData.copyrights)
        // 2021-03-04T10:00:00Z is shown as March 2021.
        assertEquals("March 2021", data.commonData.resourceDialogData.datePublished)
        // A lab sent without its date still maps, with no date to show.
        assertEquals("", response.copy(datePublished = "").mapToGrammarSwipeData().commonData.resourceDialogData.datePublished)
    }
}
