package com.fennotra.news.view.classes

import android.content.Intent
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.AppStart
import com.fennotra.news.R
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import com.fennotra.news.view.classes.ClassesFlowSupport.texts
import com.fennotra.news.view.classes.ClassesFlowSupport.waitFor
import com.fennotra.news.view.classes.bookingClassFlow.BookingClassActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** Private classes: the teachers the server finds, and booking one of them through the flow. */
@RunWith(RobolectricTestRunner::class)
class BookPrivateClassTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StubServer(AppStart.dataDir).start(0)
        AppStart.start(server, 1)
    }

    @After
    fun tearDown() {
        AppStart.stop()
        server.stop()
    }

    @Test
    fun browseTeachersAndBookAClass() {
        val home = Robolectric.buildActivity(PrivateClassesActivity::class.java).setup().get()
        val teachers = home.findViewById<RecyclerView>(R.id.at_teachers)
        waitFor("teachers") { teachers.adapter?.itemCount ?: 0 > 0 }
        val first = teachers.items().first()
        println("TEACHER " + first.texts())
        first.findViewById<Button>(R.id.book).performClick()
        val booking: Intent = shadowOf(app).nextStartedActivity
        assertEquals(BookingClassActivity::class.java.name, booking.component?.className)

        // The calendar: the first day with free slots, its first slot, then continue.
        val flow = Robolectric.buildActivity(BookingClassActivity::class.java, booking).setup().get()
        val weekDays = flow.findViewById<RecyclerView>(R.id.week_days)
        val slotLists = listOf(R.id.morning_slots, R.id.afternoon_slots, R.id.evening_slots, R.id.night_slots).map { flow.findViewById<RecyclerView>(it) }
        var day = 0
        waitFor("days") { weekDays.adapter?.itemCount ?: 0 > 0 }
        while (slotLists.all { (it.adapter?.itemCount ?: 0) == 0 }) {
            weekDays.items()[++day].performClick()
            waitFor("day $day") { true }
        }
        slotLists.first { it.adapter!!.itemCount > 0 }.items().first().performClick()
        waitFor("slot") { true }
        flow.findViewById<Button>(R.id.continue_button).performClick()
        val nav = (flow.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        waitFor("summary") { nav.currentDestination?.id == R.id.bookingSummaryFragment }
        println("AT " + nav.currentDestination)
    }
}
