/*
 * Checks the units home, GuideActivity, against the stubbed routes. open() builds it, optionally
 * from a deep-link intent, and waits for two unit cards and the served preferences. start() clicks
 * the current card's start button and returns the intent the home started. The tests check the
 * cards' text, the extras of started intents, offline saving through the data helper, the error
 * view when the server is stopped, and which paywall dialog a user without paid() sees.
 */
package com.fennotra.news.view.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.fennotra.news.AppController
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.SignedInTest
import com.fennotra.news.model.Group
import com.fennotra.news.model.Preferences
import com.fennotra.news.view.fragment.TrialExpiredDialog
import com.fennotra.news.view.fragment.VaguePaywallDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The units home (GuideActivity): the served active units, starting a lesson or a unit test, saving offline, the paywall. */
@RunWith(RobolectricTestRunner::class)
class GuideTest : SignedInTest() {
    /**
     * Expects two cards, the served active units when no test changes them.
     */
    private fun open(intent: Intent = Intent()): GuideActivity =
        Robolectric.buildActivity(GuideActivity::class.java, intent).setup().get().also { guide ->
            waitFor("units") { guide.findViewById<ViewPager>(R.id.pager).adapter!!.count == 2 }
            // The preferences the screen asks for on start have arrived.
            waitFor("preferences") { AppController.get().preferences.email.isNotEmpty() }
        }

    /**
     * The peek leaves the intent in place while waiting; nextStartedActivity then takes it, so a
     * later start() only sees a newer intent.
     */
    private fun start(guide: GuideActivity): Intent {
        guide.findViewById<View>(R.id.btn_start_lesson).performClick()
        waitFor("track") { shadowOf(guide).peekNextStartedActivity() != null }
        return shadowOf(guide).nextStartedActivity
    }

    @Test
    fun listsTheServedUnitsAndStartsTheCurrentLessonOrTheUnitTest() {
        paid()
        val guide = open()
        waitFor("card") { guide.findViewById<TextView>(R.id.goal_title)?.text?.isNotEmpty() == true }
        assertEquals("Everyday conversations", guide.findViewById<TextView>(R.id.goal_title).text.toString())
        assertEquals("Checking in at a hotel", guide.findViewById<TextView>(R.id.goal_resource_title).text.toString())
        assertEquals("50% complete", guide.findViewById<TextView>(R.id.txt_goal_complete).text.toString())

        val lesson = start(guide)
        assertEquals(ActivitySequenceActivity::class.java.name, lesson.component!!.className)
        assertEquals("res-202", lesson.getStringExtra("lesson"))
        // lessonOffset 1 and lessonNumber "2" name the same lesson counted from 0 and from 1: the
        // unit's second lesson, res-202.
        assertEquals(1, lesson.getIntExtra("lessonOffset", -1))
        assertEquals("2", lesson.getStringExtra("lessonNumber"))
        assertEquals("101", lesson.getStringExtra("id"))

        // The second unit's lessons are done: its card starts the unit test.
        guide.findViewById<ViewPager>(R.id.pager).currentItem = 1
        // The unit test's intent carries the unit as goalId and goal instead of the lesson extras.
        val test = start(guide)
        assertEquals(AchievementTestActivity::class.java.name, test.component!!.className)
        assertEquals("102", test.getStringExtra("goalId"))
        assertEquals("Travel", test.getStringExtra("goal"))
    }

    @Test
    fun savesTheCurrentLessonForOfflineUse() {
        val guide = open()
        // Nothing is stored for res-202 before the click, so the stored row comes from this save.
        assertNull(AppController.get().dataHelper.getResource("res-202"))
        guide.findViewById<View>(R.id.save_layout).performClick()
        waitFor("saved") { AppController.get().dataHelper.getResource("res-202") != null }
        assertEquals(0, AppController.get().dataHelper.getResource("res-202")!!.loadingState)
    }

    @Test
    fun aFailedLoadOffersARetry() {
        // The server is stopped before the activity is built, so the first load of units fails.
        server.stop()
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        waitFor("retry") { guide.findViewById<View>(R.id.goal_error_container).visibility == View.VISIBLE }
        assertEquals(View.GONE, guide.findViewById<View>(R.id.pager).visibility)
    }

    @Test
    fun deepLinkToAUnitOpensItsCard() {
        val guide = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/units/home/goal/102")))
        // The link's last segment, 102, selects the second card, index 1.
        assertEquals(1, guide.findViewById<ViewPager>(R.id.pager).currentItem)
    }

    @Test
    fun aFreeUserIsTurnedAwayByTheTrialDialog() {
        val guide = open()
        guide.findViewById<View>(R.id.btn_start_lesson).performClick()
        // Runs the main looper's posted work, so the dialog fragment is added and shown before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(guide.supportFragmentManager.fragments.any { it is TrialExpiredDialog && it.dialog!!.isShowing })
        // No intent was recorded, so the click opened no lesson.
        assertNull(shadowOf(guide).nextStartedActivity)
    }

    @Test
    fun aFreeLearnerOfAnInstitutionIsToldToAskIt() {
        val guide = open()
        // Replaced after open() has waited for the served preferences, so these preferences, with
        // no paid() and one group, are what the click reads.
        AppController.get().preferences = Preferences().apply { groups = listOf(Group()) }
        guide.findViewById<View>(R.id.btn_start_lesson).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(guide.supportFragmentManager.fragments.any { it is VaguePaywallDialog && it.dialog!!.isShowing })
        assertNull(shadowOf(guide).nextStartedActivity)
    }
}
