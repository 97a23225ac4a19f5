package com.fennotra.news.view.classes

import com.fennotra.news.SignedInTest
import com.fennotra.news.touchCentre
import com.fennotra.news.scrollToAndTouch
import com.fennotra.news.assertShowsArtOrWord
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import server.ClassesRoutes
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import com.fennotra.news.view.classes.ClassesFlowSupport.texts
import com.fennotra.news.view.classes.ClassesFlowSupport.assertShowsCloseArt
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.view.classes.bookingClassFlow.BookingClassActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Private classes: the teachers the server finds, and booking one of them through the flow. */
@RunWith(RobolectricTestRunner::class)
class BookPrivateClassTest : SignedInTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theAvailabilityFilterListsTheTeachersTheServerFinds() {
        val home = Robolectric.buildActivity(PrivateClassesActivity::class.java).setup().get()
        val teachers = home.findViewById<RecyclerView>(R.id.at_teachers)
        fun names() = teachers.items().map { it.findViewById<TextView>(R.id.name).text.toString() }
        waitFor("teachers") { teachers.adapter?.itemCount ?: 0 > 0 }
        val all = names()
        assertEquals(3, all.size)
        val evening = ClassesFlowSupport.teachersFound(server, "evening").map { app.getString(R.string.at_greeting_android, it) }
        val host = home.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val nav = host.navController
        fun sheet(): View {
            home.findViewById<View>(R.id.at_availability).touchCentre()
            waitFor("the filter") { nav.currentDestination?.id == R.id.filterAvailabilityFragment }
            return host.childFragmentManager.fragments.last().requireView()
        }
        // Over a slow link, as a device has, the sheet's buttons are touched before the server answers.
        server.latency = 500
        val sheet = sheet().rootView
        // Its close shows the close art that the other closes show.
        sheet.findViewById<ImageView>(R.id.close).assertShowsCloseArt()
        val dayParts = sheet.findViewById<RecyclerView>(R.id.day_parts)
        waitFor("day parts") { dayParts.adapter?.itemCount ?: 0 > 0 }
        dayParts.items().first { "Evening" in it.texts() }.scrollToAndTouch()
        // The sheet opens all the way up, its Continue in sight.
        sheet.findViewById<View>(R.id.show_teachers).touchCentre()
        waitFor("the evening's teachers") { nav.currentDestination?.id != R.id.filterAvailabilityFragment && names() == evening }
        // Clear all lists every teacher again.
        sheet().findViewById<View>(R.id.clear_filters).touchCentre()
        waitFor("every teacher") { nav.currentDestination?.id != R.id.filterAvailabilityFragment && names() == all }
    }

    /** On a tall screen too, the availability sheet opens with its Continue in sight. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theAvailabilityFilterOnATallScreenToo() = theAvailabilityFilterListsTheTeachersTheServerFinds()

    @Test
    fun browseTeachersAndBookAClass() {
        val home = Robolectric.buildActivity(PrivateClassesActivity::class.java).setup().get()
        val teachers = home.findViewById<RecyclerView>(R.id.at_teachers)
        waitFor("teachers") { teachers.adapter?.itemCount ?: 0 > 0 }
        assertEquals("Open profile", home.findViewById<Button>(R.id.open_profile).text.toString())
        val first = teachers.items().first()
        first.findViewById<Button>(R.id.book).performClick()
        val booking: Intent = shadowOf(app).nextStartedActivity
        assertEquals(BookingClassActivity::class.java.name, booking.component?.className)

        // The calendar: the first day with free slots, its first slot, then continue.
        val flow = Robolectric.buildActivity(BookingClassActivity::class.java, booking).setup().get()
        val weekDays = flow.findViewById<RecyclerView>(R.id.week_days)
        val slotLists = listOf(R.id.morning_slots, R.id.afternoon_slots, R.id.evening_slots, R.id.night_slots).map { flow.findViewById<RecyclerView>(it) }
        var day = 0
        waitFor("days") { weekDays.adapter?.itemCount ?: 0 > 0 }
        listOf(R.id.back, R.id.close, R.id.prevButton, R.id.nextButton).forEach { flow.findViewById<View>(it).assertShowsArtOrWord() }
        // The week arrows: next shows the following week, previous the first again.
        val weekRange = flow.findViewById<TextView>(R.id.weekRange)
        val firstWeek = weekRange.text.toString()
        flow.findViewById<View>(R.id.nextButton).touchCentre()
        waitFor("next week") { weekRange.text.toString() != firstWeek }
        flow.findViewById<View>(R.id.prevButton).touchCentre()
        waitFor("first week") { weekRange.text.toString() == firstWeek && weekDays.adapter?.itemCount ?: 0 > 0 }
        // Shown one under another: the texts above the calendar do not cover it.
        assertTrue(flow.findViewById<View>(R.id.timezone).bottom in 1..flow.findViewById<View>(R.id.calendar_view).top)
        while (slotLists.all { (it.adapter?.itemCount ?: 0) == 0 }) {
            weekDays.items()[++day].performClick()
            waitFor("day $day") { true }
        }
        // The slot is chosen once the footer names its time (a list still being refreshed drops the tap).
        waitFor("slot") {
            slotLists.first { it.adapter!!.itemCount > 0 }.items().first().performClick()
            ":" in flow.findViewById<TextView>(R.id.booking_summary).text
        }
        // Each lesson length is a chip with a background, so the chosen one's white text shows.
        assertTrue(flow.findViewById<RecyclerView>(R.id.lessons_durations).items().all { it.findViewById<View>(R.id.lesson_duration_booking_class).background != null })
        flow.findViewById<Button>(R.id.continue_button).performClick()
        val nav = (flow.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        waitFor("summary") { nav.currentDestination?.id == R.id.bookingSummaryFragment }
        fun screen() = (flow.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last().requireView()
        fun at(id: Int) = waitFor("destination ${flow.resources.getResourceEntryName(id)}") { nav.currentDestination?.id == id }

        // Summary: accept the cancellation policy; with no focus yet, continue leads to the focus step.
        assertTrue(screen().findViewById<View>(R.id.available_credits).bottom in 1..screen().findViewById<View>(R.id.teacher_name).top)
        assertEquals("Credits available: 4", screen().findViewById<TextView>(R.id.available_credits).text.toString())
        screen().findViewById<CheckBox>(R.id.read_cancellation_policy).performClick()
        waitFor { true }
        screen().findViewById<Button>(R.id.continue_button).performClick()
        at(R.id.classFocusFragment)
        // Back from the focus step leads to the calendar, and so does the summary's close.
        listOf(R.id.back, R.id.close).forEach { screen().findViewById<View>(it).assertShowsArtOrWord() }
        screen().findViewById<View>(R.id.back).touchCentre()
        at(R.id.bookingClassFragment)
        flow.findViewById<Button>(R.id.continue_button).performClick()
        at(R.id.bookingSummaryFragment)
        screen().findViewById<View>(R.id.close).assertShowsArtOrWord()
        screen().findViewById<View>(R.id.close).touchCentre()
        at(R.id.bookingClassFragment)
        // From the calendar through the summary and the focus step to the confirmation.
        fun toConfirmation() {
            flow.findViewById<Button>(R.id.continue_button).performClick()
            at(R.id.bookingSummaryFragment)
            screen().findViewById<CheckBox>(R.id.read_cancellation_policy).performClick()
            waitFor { true }
            screen().findViewById<Button>(R.id.continue_button).performClick()
            at(R.id.classFocusFragment)
            // 4 credits are enough: the focus step does not say otherwise.
            assertEquals(View.GONE, screen().findViewById<View>(R.id.insufficient_credits).visibility)
            // The step shows its goal chooser with a word, and none of the details' goal editor.
            listOf(R.id.cancel_focus_change, R.id.save_focus, R.id.chosen_focus).forEach { assertNull(screen().findViewById<View>(it)) }
            assertTrue(!screen().findViewById<TextView>(R.id.focus_preferences).hint.isNullOrBlank())
            screen().findViewById<View>(R.id.show_class_focuses).run { assertShowsArtOrWord(); touchCentre() }
            at(R.id.chooseClassFocusFragment)
            val focuses = screen() as RecyclerView
            waitFor("focuses") { focuses.adapter?.itemCount ?: 0 > 0 }
            focuses.items().first().performClick()
            at(R.id.classFocusFragment)
            screen().findViewById<Button>(R.id.continue_button).performClick()
            at(R.id.bookingSummaryFragment)
            screen().findViewById<Button>(R.id.continue_button).performClick()
            at(R.id.bookingConfirmationFragment)
        }
        toConfirmation()
        listOf(R.id.back, R.id.close).forEach { screen().findViewById<View>(it).assertShowsArtOrWord() }
        // Back on the confirmation leads to the calendar, where the booking begins again.
        screen().findViewById<View>(R.id.back).touchCentre()
        at(R.id.bookingClassFragment)
        toConfirmation()
        screen().findViewById<Button>(R.id.book_class).performClick()
        at(R.id.bookingResultFragment)
        // The result names the class booked, one text under another, with its links worded.
        val result = screen()
        waitFor("result") { result.findViewById<TextView>(R.id.class_with).text.isNotEmpty() }
        assertEquals("30-minute private class with Ella Moreno", result.findViewById<TextView>(R.id.class_with).text.toString())
        val texts = listOf(R.id.class_with, R.id.time_slot_description, R.id.description, R.id.download_to_calendar, R.id.explore_my_classes).map { result.findViewById<TextView>(it) }
        texts.zipWithNext().forEach { (a, b) -> assertTrue(a.bottom in 1..b.top) }
        assertTrue(texts.drop(3).all { it.text.isNotBlank() })
        result.findViewById<View>(R.id.toolbar_close).assertShowsArtOrWord()

        // The server booked 30 minutes: 2 credits of the user's 4.
        waitFor("booking") { ClassesRoutes.CLASSES.isNotEmpty() }
        assertEquals(2, ClassesFlowSupport.credits(server))
        val booked = ClassesRoutes.CLASSES.single()
        assertEquals("t-ella", booked["teacher_hashed_email"].asString)
        // The result's close ends the flow.
        result.findViewById<View>(R.id.toolbar_close).touchCentre()
        waitFor("closed") { flow.isFinishing }

        // My classes, upcoming: the class with the teacher.
        val mine = Robolectric.buildActivity(MyClassesActivity::class.java).setup().get()
        waitFor("upcoming") {
            mine.findViewById<ViewPager2>(R.id.view_pager).let { pager ->
                val list = (pager.getChildAt(0) as RecyclerView).items().firstOrNull()?.findViewById<RecyclerView>(R.id.classes)
                list != null && list.items().any { "Ella Moreno" in it.texts() }
            }
        }
    }
}
