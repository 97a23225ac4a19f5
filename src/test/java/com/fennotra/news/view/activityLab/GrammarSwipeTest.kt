/*
 * Plays the grammar swipe lab through to its end against the test server. Each card is answered by
 * tapping, and the feedback sheet is closed before the next card. The test then checks the one
 * progress post, the success screen and that Next finishes the activity.
 */
package com.fennotra.news.view.activityLab

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.grammarSwipe.GrammarSwipeActivity
import com.fennotra.news.view.activityLab.grammarSwipe.GrammarSwipeFeedbackBottomSheetFragment
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.success.SuccessFragment
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Grammar swipe against the server: each card is answered by tapping, the feedback is dismissed, and the end posts progress. */
@RunWith(RobolectricTestRunner::class)
class GrammarSwipeTest : ActivityLabTest() {
    @Test
    fun playedToTheEndPostsProgressAndShowsSuccess() {
        // .get() returns the activity that setup() has already resumed.
        val lab = startLab(GrammarSwipeActivity::class.java, ActivityLabType.GRAMMAR_SWIPE).get()
        // The data's cards: "opened" is right for the first, "apple" (a distractor) is picked for the second.
        listOf("opened", "apple").forEachIndexed { i, pick ->
            val answers = lab.findViewById<RecyclerView>(R.id.answers)
            // The answers rebind for each card, so the test waits until the card's pick is listed.
            waitFor("card ${i + 1}") { answers.items().map { (it as TextView).text.toString() }.contains(pick) }
            assertApart(lab.window.decorView)
            // The first answer whose text equals the pick is tapped.
            answers.items().first { (it as TextView).text == pick }.performClick()
            // Each answer opens a feedback bottom sheet, found through the nav host.
            waitFor("the feedback") { lab.feedback() != null }
            lab.feedback()!!.requireView().findViewById<Button>(R.id.continue_button).performClick()
            // The next card is awaited only after the sheet has gone, so a closing sheet is never
            // mistaken for the next card's.
            waitFor("the feedback to close") { lab.feedback() == null }
        }
        // The success screen appears after the last card.
        waitFor("success") { lab.current() is SuccessFragment }
        // single() fails unless exactly one post was made.
        val posted = progress().single()
        assertEquals("grammar-swipe", posted["type"].asString)
        assertEquals("gs-1", posted["activity_id_from_service"].asString)
        assertEquals("res-101", posted["resource_from_service"].asString)
        val challenges = posted["data"].asJsonObject["challenges"].asJsonArray.map { it.asJsonObject }
        // Each card's sentence, its blank framed for the answer.
        assertEquals(listOf("Yesterday the market _ early.", "Farmers sell _ and bread."), challenges.map { it["challenge"].asString })
        val responses = challenges.map { it["responses"].asJsonArray[0].asJsonObject }
        // The correct flags follow the order of the picks: "opened" is right and "apple" is wrong.
        assertEquals(listOf(true, false), responses.map { it["correct"].asBoolean })
        assertEquals(listOf("opened", "apple"), responses.map { it["response"].asString })

        val success = lab.current()!!.requireView()
        assertApart(success)
        assertEquals("A Day at the Market", success.findViewById<TextView>(R.id.title).text.toString())
        success.findViewById<Button>(R.id.next).performClick()
        // Next finishes the lab.
        assertTrue(lab.isFinishing)
    }

    private fun FragmentActivity.feedback() = shown<GrammarSwipeFeedbackBottomSheetFragment>()
}
