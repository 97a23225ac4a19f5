/*
 * Drives the unit test end to end under Robolectric. start() sets one active unit, opens the units
 * home and clicks its start button, then builds the test activity from the intent the home
 * started. answer() reads each question fragment tagged "current" and looks up the right word for
 * its prompt in meanings. It then clicks wrong or right options. Each test checks what the stubbed
 * routes recorded (answers, the assigned unit, active and completed units) and what the result
 * screen shows. The last test instead checks the error toast and the closing activity when the
 * server is stopped before the last answer.
 */
package com.fennotra.news.view.activity

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.fennotra.news.AppController
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.SignedInTest
import com.fennotra.news.view.fragment.AchievementTestPauseFragment
import com.fennotra.news.view.fragment.activities.VoxyActivityFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.CatalogRoutes
import server.LessonRoutes

/** The unit test as the units home starts it for a unit whose test is ready. */
@RunWith(RobolectricTestRunner::class)
class AchievementTestActivityTest : SignedInTest() {
    /**
     * Maps each prompt the served test shows to its right option; getValue in answer() fails the
     * test on any prompt that isn't listed here.
     */
    private val meanings = mapOf("a paper that lets you travel" to "ticket", "where you wait for a train" to "platform",
        "a time when something is late" to "delay", "the money you pay for a trip" to "fare", "a list of times" to "schedule")

    /** The unit test as the units home starts it for the user's one active unit, 102, whose lessons are done. */
    private fun start(): AchievementTestActivity {
        // Replaces the active units at key 1, the key every route table is read at in these tests,
        // with unit 102 and 3 lessons done, so the home's pager has a single card.
        CatalogRoutes.ACTIVE[1] = mutableMapOf(102 to 3)
        paid()
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // One card shows the served units have arrived; the email check then waits for the
        // preferences too, so both have loaded before the start button is clicked.
        waitFor("units") { guide.findViewById<ViewPager>(R.id.pager).adapter!!.count == 1 }
        waitFor("settings") { AppController.get().preferences.email.isNotEmpty() }
        guide.findViewById<View>(R.id.btn_start_lesson).performClick()
        // The home starts the test only by intent; the shadow records it, and the test activity is
        // built from that same intent, so it receives the extras the home set.
        waitFor("test") { shadowOf(guide).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(AchievementTestActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
    }

    /** Answers the test's five questions, the first [wrong] of them wrongly (both strikes); [beforeLast] runs before the last answer. */
    private fun answer(test: AchievementTestActivity, wrong: Int, beforeLast: () -> Unit = {}) {
        // Holds the fragment just answered, compared by identity, so the wait below ends only once
        // a new question fragment has replaced it and has a view.
        var previous: Any? = null
        repeat(5) { n ->
            waitFor("question $n", stepMillis = 100) { test.supportFragmentManager.findFragmentByTag("current").let { it !== previous && it?.view != null } }
            val question = test.supportFragmentManager.findFragmentByTag("current") as VoxyActivityFragment
            previous = question
            val view = question.requireView()
            val word = meanings.getValue(view.findViewById<TextView>(R.id.prompt).text.toString())
            val options = view.findViewById<ViewGroup>(R.id.options).children.map { it as Button }.toList()
            // Runs before the fifth question's click, so a hook that waits on the server sees the
            // first four answers only.
            if (n == 4) beforeLast()
            // For the first [wrong] questions, two options other than the right word are clicked.
            // With wrong = 1, question 0 is missed and 4 of 5 are right, the 80% asserted below.
            // With wrong = 2, 3 of 5 are right, 60%.
            if (n < wrong) options.filter { it.text != word }.take(2).forEach { it.performClick() }
            else options.first { it.text == word }.performClick()
        }
    }

    /**
     * Throws a null pointer error if the view isn't in the current layout.
     */
    private fun text(test: AchievementTestActivity, id: Int) = test.findViewById<TextView>(id).text.toString()

    @Test
    fun passingWithTheServedAnswersAssignsTheNextUnit() {
        val test = start()
        assertEquals("Test: Travel", test.supportActionBar!!.title)
        // The timer's pause covers the question until the test resumes.
        waitFor("first question", stepMillis = 100) { test.findViewById<View>(R.id.timerButton) != null }
        // Opening the timer and then its play-pause button adds the fragment tagged "pause";
        // resume must remove it before answer() starts clicking options.
        test.findViewById<View>(R.id.timerButton).performClick()
        test.findViewById<View>(R.id.timerPlayPauseButton).performClick()
        waitFor("pause") { test.supportFragmentManager.findFragmentByTag("pause") is AchievementTestPauseFragment }
        test.findViewById<View>(R.id.pauseResume).performClick()
        // isAdded != true also holds once the fragment is gone entirely, since the lookup then
        // gives null.
        waitFor("resumed") { test.supportFragmentManager.findFragmentByTag("pause")?.isAdded != true }

        answer(test, wrong = 1)
        waitFor("result", stepMillis = 100) { test.findViewById<View>(R.id.testCompleteScore) != null }
        // Five answers were recorded for unit 102, one per question, wrong ones included.
        assertEquals(5, LessonRoutes.TEST_ANSWERS[1]!!["102"]!!.size)
        // Passing moves the user on: 103 is assigned and becomes the only active unit, 102 joins
        // the completed set, and the result card names the next unit, Work.
        assertEquals("103", LessonRoutes.ASSIGNED_UNIT[1])
        assertEquals(setOf(103), CatalogRoutes.ACTIVE[1]!!.keys)
        assertEquals(setOf(102), CatalogRoutes.COMPLETE[1])
        assertEquals("80%", text(test, R.id.testCompleteScore))
        assertEquals("You passed!", text(test, R.id.testCompleteHeader))
        assertEquals("Work", text(test, R.id.testCompleteUnitName))
    }

    @Test
    fun belowThePassMarkTheSameUnitIsAssignedAgain() {
        val test = start()
        answer(test, wrong = 2)
        waitFor("result", stepMillis = 100) { test.findViewById<View>(R.id.testCompleteScore) != null }
        // At 60% the assigned unit stays 102 and the card names Travel, the same unit; no question
        // fragment remains once the result shows.
        assertEquals("102", LessonRoutes.ASSIGNED_UNIT[1])
        assertEquals("60%", text(test, R.id.testCompleteScore))
        assertEquals("Not passed yet", text(test, R.id.testCompleteHeader))
        assertEquals("Travel", text(test, R.id.testCompleteUnitName))
        assertNull(test.supportFragmentManager.findFragmentByTag("current"))
    }

    @Test
    fun aLastAnswerThatCantBeSentSaysSoAndCloses() {
        val test = start()
        answer(test, wrong = 0) {
            // Waits until the server holds the first four answers before stopping it, so only the
            // fifth answer's sending meets a stopped server.
            waitFor("four answers") { LessonRoutes.TEST_ANSWERS[1]?.get("102")?.size == 4 }
            server.stop()
        }
        // The failed send shows the generic error toast and finishes the activity instead of
        // showing a result.
        waitFor("closed", stepMillis = 100) { test.isFinishing }
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
    }
}
