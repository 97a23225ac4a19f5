package com.fennotra.news.view.classes

import com.fennotra.news.SignedInTest
import com.fennotra.news.touchCentre
import com.fennotra.news.scrollToAndTouch
import com.fennotra.news.assertShowsArtOrWord
import androidx.navigation.fragment.NavHostFragment
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import com.fennotra.news.view.classes.ClassesFlowSupport.texts
import com.fennotra.news.view.classes.ClassesFlowSupport.assertShowsCloseArt
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.view.classes.bookingClassFlow.BookingClassActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** One credit per 15 minutes: with 2 credits left a 30-minute class can be booked, a 60-minute one cannot. */
@RunWith(RobolectricTestRunner::class)
class InsufficientCreditsTest : SignedInTest() {

    @Test
    fun tooFewCreditsShowTheInsufficientCreditsFooter() {
        ClassesFlowSupport.bookThroughServer(server)
        // The private classes screen refreshes the user's credits from the server.
        val home = Robolectric.buildActivity(PrivateClassesActivity::class.java).setup().get()
        waitFor("credits") { CacheManager.getInstance().user.tutoringCreditsAvailable == 2 }
        val teachers = home.findViewById<RecyclerView>(R.id.at_teachers)
        waitFor("teachers") { teachers.adapter?.itemCount ?: 0 > 0 }
        teachers.items().first().findViewById<Button>(R.id.book).performClick()
        val booking = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val flow = Robolectric.buildActivity(BookingClassActivity::class.java, booking).setup().get()
        val footer = flow.findViewById<View>(R.id.insufficient_credits)
        val durations = flow.findViewById<RecyclerView>(R.id.lessons_durations)
        waitFor("durations") { durations.adapter?.itemCount == 2 }
        assertEquals(View.GONE, footer.visibility)
        durations.items()[1].performClick()
        waitFor("60 minutes need 4 credits") { footer.visibility == View.VISIBLE }
        assertEquals(listOf("You don't have enough credits for this class."), footer.texts())
        // Exactly one footer part shows: the warning, not the booking summary and its button.
        val bookingInfo = flow.findViewById<View>(R.id.booking_info)
        assertEquals(View.GONE, bookingInfo.visibility)
        // The footer, scrolled to, opens the insufficient-credits dialog; its close text closes it.
        footer.scrollToAndTouch()
        val host = flow.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        waitFor("the dialog") { host.navController.currentDestination?.id == R.id.insufficientCreditsDialogFragment }
        val dialog = host.childFragmentManager.fragments.last()
        // Its close image shows the close art that the other closes show.
        dialog.requireView().findViewById<ImageView>(R.id.close_image).assertShowsCloseArt()
        dialog.requireView().findViewById<View>(R.id.close_text).run { assertShowsArtOrWord(); touchCentre() }
        waitFor("the dialog closed") { host.navController.currentDestination?.id == R.id.bookingClassFragment && !dialog.isAdded }
        durations.items()[0].performClick()
        waitFor("30 minutes need 2") { footer.visibility == View.GONE }
        assertEquals(View.VISIBLE, bookingInfo.visibility)
        // The calendar's close, scrolled back to, ends the booking.
        flow.findViewById<View>(R.id.close).scrollToAndTouch()
        waitFor("closed") { flow.isFinishing }
    }
}
