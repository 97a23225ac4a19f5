/*
 * Checks the older performance screen against the served catalogue and assessments. The level-tab
 * test needs the preferences in the cache first, because hasVpaEnabled is read from them. It then
 * finds the assessment rows by their tag, opens one, and builds the assessment screen from the
 * very intent the click started. The second test reads the units and skills tabs through their
 * fragments' list adapters. It then clears the served active units and opens a fresh screen to see
 * the empty message.
 */
package com.fennotra.news.view.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.SignedInTest
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.model.Assessment
import com.fennotra.news.view.fragment.GoalsFragment
import com.fennotra.news.view.fragment.SkillsMasterFragment
import com.fennotra.news.view.fragment.VpaDescriptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.CatalogRoutes

/** The older performance screen: the level tab lists the served assessments, one opens with its scores by difficulty. */
@RunWith(RobolectricTestRunner::class)
class PerformanceTest : SignedInTest() {
    @Test
    fun levelTabListsTheServedAssessmentsAndOneShowsItsScoresByDifficulty() {
        // The preferences (VPA enabled) arrive as the units home fetches them on resume.
        VoxyApiHelper.requestPreferences()
        waitFor("preferences") { AppController.get().preferences.hasVpaEnabled }
        // KEY_MY_LEVEL opens the screen on the level tab.
        val performance = Robolectric.buildActivity(PerformanceActivity::class.java,
            Intent().putExtra(PerformanceActivity.KEY_MY_LEVEL, true)).setup().get()
        // Only children tagged with an Assessment count as rows, so the container's other children
        // are skipped; it is a lambda so each call reads the container as it is at that moment.
        val rows = { (performance.findViewById<ViewGroup>(R.id.skill_prof_container)).let { c -> (0 until c.childCount).map { c.getChildAt(it) }.filter { it.tag is Assessment } } }
        // The rows appear after the assessments load, and two are served.
        waitFor("assessments") { rows().size == 2 }
        assertEquals("Intermediate", performance.findViewById<TextView>(R.id.txt_skill_prof_current_level).text.toString())
        // Newest first: the scored assessment, then the starting level with its scores hidden.
        val (scored, starting) = rows()
        assertEquals("Intermediate", scored.findViewById<TextView>(R.id.txt_skill_prof_level_description).text.toString())
        assertEquals("Total score: 62", scored.findViewById<TextView>(R.id.txt_skill_prof_total_score).text.toString())
        assertEquals("Starting level", starting.findViewById<TextView>(R.id.txt_skill_prof_description).text.toString())
        // The starting-level row hides its total score instead of showing it.
        assertEquals(View.GONE, starting.findViewById<View>(R.id.txt_skill_prof_total_score).visibility)

        scored.performClick()
        val opened = shadowOf(performance).nextStartedActivity
        assertEquals(AssessmentActivity::class.java.name, opened.component!!.className)
        // The assessment screen is built from the started intent, so it gets the extras the click
        // put in.
        val assessment = Robolectric.buildActivity(AssessmentActivity::class.java, opened).setup().get()
        val reading = assessment.findViewById<View>(R.id.readingScoreWrapper)
        assertEquals("24", reading.findViewById<TextView>(R.id.score).text.toString())
        // Reading: all 5 easy right, 3 of 5 hard; no very hard questions.
        val bar = { id: Int -> reading.findViewById<LinearLayout>(id) }
        // Each bar's first child is weighted by the share of right answers: 5 of 5 easy gives 1,
        // and 3 of 5 hard gives 0.6.
        assertEquals(1f, (bar(R.id.easyBar).getChildAt(0).layoutParams as LinearLayout.LayoutParams).weight, 0.001f)
        assertEquals(0.6f, (bar(R.id.hardBar).getChildAt(0).layoutParams as LinearLayout.LayoutParams).weight, 0.001f)
        // The very hard bar's inner first view stays visible even with no questions at that level.
        assertEquals(View.VISIBLE, (bar(R.id.vHardBar).getChildAt(0) as ViewGroup).getChildAt(0).visibility)

        assessment.findViewById<View>(R.id.scoringButton).performClick()
        // Idling the main looper runs the posted work that shows the description dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The dialog lives in the child fragment manager of the screen's first fragment, under the
        // tag description.
        val fragment = assessment.supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("description")
        assertTrue(fragment is VpaDescriptionFragment && fragment.dialog!!.isShowing)
    }

    @Test
    fun skillsAndUnitsTabsShowTheLearnersMasteryAndUnits() {
        // With KEY_UNIT_PROGRESS, both the units fragment and the skills fragment are present.
        val performance = Robolectric.buildActivity(PerformanceActivity::class.java,
            Intent().putExtra(PerformanceActivity.KEY_UNIT_PROGRESS, true)).setup().get()
        // Turns a tab's list into strings: single() picks the one fragment of that class and fails
        // on none or several, and a list with no adapter yet counts as 0 rows.
        val rows = { tab: Class<*> -> performance.supportFragmentManager.fragments.single { tab.isInstance(it) }.requireView()
            .findViewById<ListView>(R.id.list_performance).let { l -> (0 until (l.adapter?.count ?: 0)).map { l.adapter.getItem(it).toString() } } }
        waitFor("units") { rows(GoalsFragment::class.java).isNotEmpty() }
        // The units come in the served order, each with its percent complete.
        assertEquals(listOf("Everyday conversations: 50% complete", "Travel: 75% complete"), rows(GoalsFragment::class.java))
        waitFor("skills") { rows(SkillsMasterFragment::class.java).isNotEmpty() }
        assertEquals(listOf("Reading: 80%", "Listening: 67%", "Grammar: 60%"), rows(SkillsMasterFragment::class.java))

        // With no unit active, the message stays.
        CatalogRoutes.ACTIVE.getValue(1).clear()
        // A new screen is needed because the first one has already drawn its units; getValue on
        // ACTIVE throws if key 1 is absent.
        val none = Robolectric.buildActivity(PerformanceActivity::class.java,
            Intent().putExtra(PerformanceActivity.KEY_UNIT_PROGRESS, true)).setup().get()
        val units = none.supportFragmentManager.fragments.filterIsInstance<GoalsFragment>().single().requireView()
        // Setting the adapter marks that the empty list has loaded; only then is the message
        // checked.
        waitFor("no units") { units.findViewById<ListView>(R.id.list_performance).adapter != null }
        assertEquals(View.VISIBLE, units.findViewById<View>(R.id.txt_performance_empty).visibility)
    }
}
