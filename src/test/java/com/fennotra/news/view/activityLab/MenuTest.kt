/*
 * Builds ActivityLabResourceActivity from an intent that carries a resource id and the inherited
 * version, then checks the lab menu. With the server's resource, the list shows one row per
 * ActivityLabType. Pressing start on the first row fires an intent, which is caught into the
 * started field; the test checks its target class and both extras, and expects the menu to finish.
 * With an unknown id the menu only has to finish.
 */
package com.fennotra.news.view.activityLab

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.grammarSwipe.GrammarSwipeActivity
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import com.fennotra.news.view.activityLab.menu.MenuFragment
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabResourceRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import com.fennotra.news.view.classes.ClassesFlowSupport.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The lab menu, as ActivityLabResourceActivity shows it for a resource the server has. */
@RunWith(RobolectricTestRunner::class)
class MenuTest : ActivityLabTest() {
    /**
     * setup() runs the activity through create, start and resume, so the menu begins loading at
     * once.
     */
    private fun menu(id: String) = Robolectric.buildActivity(
        ActivityLabResourceActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ActivityLabResourceActivity::class.java)
            .putExtra(ActivityLabResourceActivity.RESOURCE_REQUEST_DATA, ActivityLabResourceRequestData(id, version)),
    ).setup().get()

    @Test
    fun menuShowsTheResourceTypesAndStartOpensTheExercise() {
        val menu = menu(resourceId)
        val list = menu.findViewById<RecyclerView>(R.id.activities)
        // One row for each ActivityLabType value; the count matches only once every type is
        // listed.
        waitFor("the types") { list.adapter?.itemCount == ActivityLabType.values().size }
        assertEquals("A Day at the Market", menu.findViewById<TextView>(R.id.title_label).text.toString())
        assertApart(menu.window.decorView)
        // The first row is expected to be the grammar swipe row, the one whose start opens
        // GrammarSwipeActivity below.
        val rows = list.items()
        assertTrue(rows.first().texts().contains(menu.getString(R.string.grammar_swipe_no_translations)))

        rows.first().findViewById<Button>(R.id.start).performClick()
        // nextStartedActivity removes the intent from Robolectric's queue, so it is saved into
        // started on the first non-null read; a second read would not return it.
        waitFor("the exercise") { shadowOf(menu).nextStartedActivity?.also { started = it } != null }
        assertEquals(GrammarSwipeActivity::class.java.name, started!!.component!!.className)
        val request = ActivityLabRequestData(resourceId, version, ActivityLabType.GRAMMAR_SWIPE)
        // The request extra is read by its literal key, while the instructions extra uses
        // MenuFragment's constant.
        assertEquals(request, started!!.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA"))
        assertEquals(InstructionsData(request, 1, "A Day at the Market"), started!!.getSerializableExtra(MenuFragment.INSTRUCTIONS_DATA))
        assertTrue(menu.isFinishing)
    }

    @Test
    fun unknownResourceClosesTheMenu() {
        val menu = menu("no-such")
        waitFor("the menu to close") { menu.isFinishing }
    }

    private var started: Intent? = null
}
