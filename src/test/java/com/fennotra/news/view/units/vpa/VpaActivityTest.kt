/*
 * Tests the level-test screen's grammar section end to end under Robolectric. Tests find the
 * current question through the fragment tagged "grammar" and answer by button label. They then
 * check that the server's LessonRoutes.VPA_ANSWERS holds the answers under user 1 and "grammar",
 * in the order given. One test also rebuilds the activity mid-section to check that the question
 * and the eventual send survive the rebuild.
 */
package com.fennotra.news.view.units.vpa

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.SignedInTest
import com.fennotra.news.view.fragment.activities.ResourceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.LessonRoutes

/** The level test as "Test my level" starts it: a section's Start runs its questions, and the answers reach the server. */
@RunWith(RobolectricTestRunner::class)
class VpaActivityTest : SignedInTest() {
    @Test
    fun aSectionAnsweredToItsEndReachesTheServer() {
        val vpa = Robolectric.buildActivity(VpaActivity::class.java).setup().get()
        // The heading stands above the sections.
        waitFor("layout", 20) { vpa.binding.vListening.top > 0 }
        assertTrue(vpa.binding.vLevelText.bottom <= vpa.binding.vGrammar.top)
        vpa.binding.vGrammarStart.performClick()
        waitFor("first question") { vpa.question() == "She ___ to work every day." }
        vpa.answer("goes")
        waitFor("second question") { vpa.question() == "They ___ dinner when I called." }
        // "Don't know" is sent as the answer "dont_know", as the list below shows.
        vpa.findViewById<View>(R.id.vDontKnowButton).performClick()
        waitFor("third question") { vpa.question() == "If it rains, we ___ stay home." }
        vpa.answer("was")
        // The answers are stored by user id and then by section name; the entry appears only once
        // the whole section has been sent.
        waitFor("section sent") { LessonRoutes.VPA_ANSWERS[1]?.get("grammar") != null }
        assertEquals(listOf("goes", "dont_know", "was"), LessonRoutes.VPA_ANSWERS[1]!!["grammar"]!!.map { it.asJsonObject["answer"].asString })
        waitFor("section done") { !vpa.binding.vGrammarStart.isEnabled }
        // 33% fits exactly one of three answers being right: 1/3 is 33.3%, and 2/3 would be 66.7%.
        assertEquals("Score: 33%", vpa.binding.vGrammarQuestions.text.toString())
        // Once the section is done, no question fragment is left on screen.
        assertFalse(vpa.supportFragmentManager.fragments.any { it is ResourceFragment })
    }

    @Test
    fun aSectionStillReachesTheServerAfterTheScreenTurns() {
        val controller = Robolectric.buildActivity(VpaActivity::class.java).setup()
        controller.get().binding.vGrammarStart.performClick()
        waitFor("first question") { controller.get().question() == "She ___ to work every day." }
        // The rebuild comes after the first question is shown, so the section must keep its place
        // across it.
        controller.recreate()
        val vpa = controller.get()
        waitFor("first question after turning") { vpa.question() == "She ___ to work every day." }
        vpa.answer("goes")
        waitFor("second question") { vpa.question() == "They ___ dinner when I called." }
        vpa.answer("were having")
        waitFor("third question") { vpa.question() == "If it rains, we ___ stay home." }
        vpa.answer("will")
        waitFor("section sent") { LessonRoutes.VPA_ANSWERS[1]?.get("grammar") != null }
        assertEquals(listOf("goes", "were having", "will"), LessonRoutes.VPA_ANSWERS[1]!!["grammar"]!!.map { it.asJsonObject["answer"].asString })
    }

    /**
     * Gives "" while the fragment or its view is missing, so waitFor keeps polling instead of
     * throwing.
     */
    private fun VpaActivity.question() = (supportFragmentManager.findFragmentByTag("grammar") as ResourceFragment?)
        ?.view?.findViewById<TextView>(R.id.compQuestion)?.text?.toString().orEmpty()

    /**
     * Picks among the four answer buttons by their label; first() throws if no button shows the
     * given text.
     */
    private fun VpaActivity.answer(text: String) = findViewById<View>(R.id.answerWrapper).let { w ->
        (1..4).map { w.findViewById<Button>(resources(it)) }.first { it.text == text }.performClick()
    }

    /**
     * Maps answer positions 1 to 4 to the button ids; any other number is out of range for the
     * list.
     */
    private fun resources(i: Int) = listOf(R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4)[i - 1]
}
