package com.fennotra.news.view.classes

import com.fennotra.news.SignedInTest
import com.fennotra.news.assertShowsArtOrWord
import com.fennotra.news.touchCentre
import com.fennotra.news.scrollToAndTouch
import android.widget.ImageView
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.model.UpdateUserRequest
import kotlinx.coroutines.runBlocking
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import com.fennotra.news.view.classes.ClassesFlowSupport.myClassesTab
import com.fennotra.news.view.classes.ClassesFlowSupport.myClassesList
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.ClassesRoutes

/** Tapping a booked upcoming class in My classes opens its details. */
@RunWith(RobolectricTestRunner::class)
class MyClassDetailsTest : SignedInTest() {

    @Test
    fun tapAClassShowsItsDetails() {
        ClassesFlowSupport.bookThroughServer(server)
        val mine = Robolectric.buildActivity(MyClassesActivity::class.java).setup().get()
        openDetails(mine, 0)
        assertEquals("Private class with Ella Moreno", mine.findViewById<TextView>(R.id.class_with).text.toString())
        assertTrue(mine.findViewById<TextView>(R.id.class_start_time).text.matches(Regex(".*\\d{1,2}:\\d{2}.*")))
        listOf(R.id.back, R.id.close, R.id.edit_class_focus).forEach { mine.findViewById<View>(it).assertShowsArtOrWord() }
        // Back returns from the details to the list.
        mine.findViewById<View>(R.id.back).touchCentre()
        waitFor("list") { mine.findViewById<View>(R.id.class_with) == null }
    }

    /** Turned, the screen builds its tabs again, each with its own list. */
    @Test
    fun theListsComeBackAfterTheScreenTurns() {
        ClassesFlowSupport.bookThroughServer(server)
        val controller = Robolectric.buildActivity(MyClassesActivity::class.java).setup()
        controller.recreate()
        val pager = controller.get().findViewById<ViewPager2>(R.id.view_pager)
        waitFor("upcoming after turning") { "Ella Moreno" in myClassesTab(pager, 0).joinToString() }
    }

    /** A learner at UTC+0 reads the class time with its offset as a number. */
    @Test
    fun classTimesAtOffsetZeroShowGmtPlusZero() {
        // The learner sets the time zone in the profile, as its save does.
        val user = Interactors.cacheManager.user
        runBlocking { Interactors.client.updateUser(user.id, UpdateUserRequest(user.firstName, user.lastName, user.phoneNumber, "UTC")) }
        ClassesFlowSupport.bookThroughServer(server)
        val pager = Robolectric.buildActivity(MyClassesActivity::class.java).setup().get().findViewById<ViewPager2>(R.id.view_pager)
        waitFor("upcoming tab") { "Ella Moreno" in myClassesTab(pager, 0).joinToString() }
        assertTrue(myClassesTab(pager, 0).joinToString(), myClassesTab(pager, 0).any { it.endsWith("(GMT+00)") })
    }

    @Test
    fun aFocusChangeIsSavedForTheSecondOfTwoClasses() {
        ClassesFlowSupport.bookThroughServer(server)
        ClassesFlowSupport.bookThroughServer(server)
        val mine = Robolectric.buildActivity(MyClassesActivity::class.java).setup().get()
        openDetails(mine, 0)
        // System Back returns from the details to the list.
        mine.onBackPressedDispatcher.onBackPressed()
        waitFor("list") { mine.findViewById<View>(R.id.class_with) == null }
        assertFalse(mine.isFinishing)
        openDetails(mine, 1)

        mine.findViewById<View>(R.id.edit_class_focus).touchCentre()
        waitFor { true }
        val menu = mine.findViewById<AutoCompleteTextView>(R.id.choose_focus_menu)
        menu.assertShowsArtOrWord()
        // The editor shows none of the booking goal step's views.
        listOf(R.id.class_focus, R.id.show_class_focuses).forEach { assertNull(mine.findViewById<View>(it)) }
        assertFalse(mine.findViewById<View>(R.id.focus_preferences).isShown)
        // The arrow at the end of the goal field opens the goal list.
        mine.findViewById<View>(R.id.text_input_end_icon).touchCentre()
        waitFor("goal list") { menu.isPopupShowing }
        val goals = (0 until menu.adapter.count).map { menu.adapter.getView(it, null, menu.parent as ViewGroup) }
        fun goal(name: String) = goals.first { it.findViewById<TextView>(R.id.goal_title)?.text.toString() == name }.findViewById<ImageView>(R.id.selected)
        // The class's goal is marked as chosen, the others not.
        assertEquals(R.drawable.ic_activity_lab_check, shadowOf(goal("Grammar").drawable).createdFromResId)
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf("Grammar", "Writing").map { goal(it).visibility })
        val writing = goal("Writing").parent as View
        writing.performClick()
        waitFor("save enabled") { mine.findViewById<View>(R.id.save_focus).isEnabled }
        mine.findViewById<View>(R.id.save_focus).performClick()
        waitFor("focus saved") { mine.findViewById<TextView>(R.id.focus).text.toString() == "Writing" }
        assertEquals(listOf("Grammar", "Writing"), ClassesRoutes.CLASSES.map { it["focus"].asString })
    }

    /** Taps the [index]th upcoming class and waits for its details. */
    private fun openDetails(mine: MyClassesActivity, index: Int) {
        val pager = mine.findViewById<ViewPager2>(R.id.view_pager)
        waitFor("upcoming tab") { "Ella Moreno" in myClassesTab(pager, 0).joinToString() }
        // A user scrolls the list to the class's row, then touches its details control.
        val list = myClassesList(pager, 0)!!
        val position = list.getChildAdapterPosition(list.items()[index])
        list.scrollToPosition(position)
        waitFor("the row") { list.findViewHolderForAdapterPosition(position)?.itemView?.isShown == true }
        val details = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.show_details)
        assertEquals("Class details", details.contentDescription)
        details.scrollToAndTouch()
        waitFor("details") { mine.findViewById<TextView>(R.id.class_with)?.text?.isNotEmpty() == true }
    }
}
