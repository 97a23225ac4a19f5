/*
 * Checks that a booked class whose start time has passed can be joined from two places: the join
 * dialog and banner on Private classes, and the class's row in My classes. The test books through
 * the server, then rewrites the stored class's time fields so the class started five minutes ago.
 * Screens built after that point read those rewritten fields. Private classes is built three
 * times, once for each dialog control. joined() is checked once after all three rounds and once
 * more after the row's join.
 */
package com.fennotra.news.view.classes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.SignedInTest
import com.fennotra.news.assertReadsOn
import com.fennotra.news.scrollToAndTouch
import com.fennotra.news.touchCentre
import com.fennotra.news.view.classes.ClassesFlowSupport.assertShowsCloseArt
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import com.fennotra.news.view.classes.ClassesFlowSupport.myClassesList
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.google.android.material.button.MaterialButton
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ClassesRoutes

/** A booked class that has started: Private classes says so and offers to join it, and so does its row in My classes. */
@RunWith(RobolectricTestRunner::class)
class JoinClassTest : SignedInTest() {

    @Test
    fun aStartedClassOffersToJoinIt() {
        // Booked through the server, then, as time passes, started five minutes ago.
        val id = ClassesFlowSupport.bookThroughServer(server)["id"].asString
        // All five fields are set from one start time so that the join window, from ten minutes
        // before to thirty after, contains now. For example, if now is 10:05, start is 10:00 and
        // the window runs from 09:50 to 10:30.
        val start = ZonedDateTime.now().minusMinutes(5)
        // Each field is written into the single stored class as an ISO-8601 offset date-time
        // string. single() fails unless the booking left exactly one class.
        mapOf("scheduled_at" to start, "start" to start, "join_time_min" to start.minusMinutes(10),
            "join_time_max" to start.plusMinutes(30), "scheduled_ending_at" to start.plusMinutes(30))
            .forEach { (field, time) -> ClassesRoutes.CLASSES.single().addProperty(field, time.toOffsetDateTime().toString()) }
        // Checks that the next started activity carries this class's id as its CLASS_ID extra.
        fun joined() = assertEquals(id, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("CLASS_ID"))

        // The join dialog opens each time Private classes does; each of its three controls is touched once.
        listOf(R.id.close, R.id.dismiss, R.id.join_class).forEach { control ->
            val home = Robolectric.buildActivity(PrivateClassesActivity::class.java).setup().get()
            // The join dialog is a navigation destination, so it is looked for among the nav
            // host's child fragments, not the activity's own fragments.
            val dialogs = home.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager
            waitFor("the join dialog") { dialogs.fragments.any { it is JoinClassDialogFragment } }
            val banner = home.findViewById<View>(R.id.join_class_banner).findViewById<TextView>(R.id.title)
            assertTrue(banner.text.toString(), banner.text.startsWith("Your class with Ella Moreno started at"))
            val dialog = dialogs.fragments.filterIsInstance<JoinClassDialogFragment>().single().requireView()
            dialog.findViewById<ImageView>(R.id.close).assertShowsCloseArt()
            assertEquals("Dismiss", dialog.findViewById<TextView>(R.id.dismiss).text.toString())
            val join = dialog.findViewById<MaterialButton>(R.id.join_class)
            assertEquals("Join", join.text.toString())
            // The label colour is passed together with the background tint resolved for the
            // button's current drawable state, with 0 when no colour matches that state.
            assertReadsOn("Join", join.currentTextColor, join.backgroundTintList!!.getColorForState(join.drawableState, 0))
            dialog.findViewById<View>(control).touchCentre()
            // Each control must remove the dialog before the next round builds a fresh Private
            // classes screen.
            waitFor("the dialog closed") { dialogs.fragments.none { it is JoinClassDialogFragment } }
        }
        joined()

        // My classes: the class's row joins it too.
        val pager = Robolectric.buildActivity(MyClassesActivity::class.java).setup().get().findViewById<ViewPager2>(R.id.view_pager)
        // Finds the one row in the first tab's list whose join control is shown. It is null while
        // the list is absent or empty, and also null if more than one row shows a join.
        fun rowJoin() = myClassesList(pager, 0)?.items()?.map { it.findViewById<TextView>(R.id.join_class) }?.singleOrNull { it.isShown }
        waitFor("the row's join") { rowJoin() != null }
        assertEquals("Join", rowJoin()!!.text.toString())
        // The row's join is scrolled into view before it is touched, as a user would do.
        rowJoin()!!.scrollToAndTouch()
        joined()
    }
}
