/*
 * Takes a class booked straight through the stub server through the cancellation flow. It starts
 * CancellationClassActivity with the class's data, opens the policy page, follows its link and
 * closes it, then picks a reason and cancels. It checks that the class is marked cancelled with
 * the reason's key and that my classes lists it under the cancelled tab only. It also checks that
 * the empty upcoming tab's button leads to private classes and that the credits come back. A
 * second test checks that no two cancellation reasons share a server key.
 */
package com.fennotra.news.view.classes

import com.fennotra.news.SignedInTest
import com.fennotra.news.assertShowsArtOrWord
import com.fennotra.news.touchCentre
import com.fennotra.news.touchWords
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import android.content.Intent
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.viewpager2.widget.ViewPager2
import com.fennotra.news.R
import com.fennotra.news.datalayer.cancellationClass.CancellationData
import com.fennotra.news.view.classes.ClassesFlowSupport.myClassesTab
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.view.classes.cancellationClassFlow.CancellationClassActivity
import com.fennotra.news.view.classes.cancellationClassFlow.CancellationReason
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import kotlin.time.Duration.Companion.minutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.ClassesRoutes

/** Cancelling a booked class through the cancellation flow, choosing a reason: it moves to the cancelled tab. */
@RunWith(RobolectricTestRunner::class)
class CancelClassTest : SignedInTest() {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the policy's text is laid out at its real width, to be touched on its link
    fun cancelAClassByChoosingAReason() {
        // bookThroughServer picks t-ella's first 30-minute slot starting more than 25 hours ahead,
        // which puts the class outside the 24 hours the policy states.
        val booked = ClassesFlowSupport.bookThroughServer(server)
        // Built from the booked class's id and start time, with the teacher and length matching
        // the booking request.
        val data = CancellationData(
            teacherId = "t-ella", teacherName = "Ella Moreno", scheduledClassTime = booked["scheduled_at"].asString,
            durationMinutes = 30.minutes, classId = booked["id"].asString,
        )
        // As the class details start it (startCancellationClassFlowForResult).
        val intent = Intent(RuntimeEnvironment.getApplication(), CancellationClassActivity::class.java).putExtra("cancellation_data", data)
        val flow = Robolectric.buildActivity(CancellationClassActivity::class.java, intent).setup().get()
        val cancel = flow.findViewById<Button>(R.id.cancel_class)
        // No reason is chosen yet, so cancelling is disabled.
        assertFalse(cancel.isEnabled)
        listOf(R.id.back, R.id.close, R.id.cancellation_policy_info).forEach { flow.findViewById<View>(it).assertShowsArtOrWord() }
        // The policy's info opens the cancellation policy.
        val nav = flow.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().navController
        flow.findViewById<View>(R.id.cancellation_policy_info).touchCentre()
        waitFor("the policy") { nav.currentDestination?.id == R.id.cancellationPolicyFragment }
        // The policy is the last fragment in the nav host; it is kept so the test can check later
        // that it was removed.
        val policy = flow.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.last()
        // The policy states the hours, and a touch on its "Cancellation policy" opens the policy's address.
        val description = policy.requireView().findViewById<TextView>(R.id.description)
        assertTrue(description.text.toString(), "24 hours" in description.text)
        // Exactly one clickable span must exist, since single throws otherwise; its text is cut
        // from the span's start to its end.
        val link = (description.text as Spanned).run { getSpans(0, length, ClickableSpan::class.java).single().let { substring(getSpanStart(it), getSpanEnd(it)) } }
        assertEquals("the underlined link", "Cancellation policy", link)
        description.touchWords(link)
        // nextStartedActivity takes the intent the link started, whose data is the policy's
        // address.
        assertEquals("https://example.org/terms", shadowOf(flow).nextStartedActivity?.dataString)
        // The policy's close closes it.
        policy.requireView().findViewById<View>(R.id.close).run { assertShowsArtOrWord(); touchCentre() }
        // Both the destination and the removal of the policy fragment are awaited, so the close
        // has fully taken effect.
        waitFor("the policy closed") { nav.currentDestination?.id == R.id.cancelClassFragment && !policy.isAdded }
        flow.findViewById<RadioButton>(R.id.reason_teacher).performClick()
        waitFor("a reason chosen") { cancel.isEnabled }
        cancel.performClick()
        waitFor("dismissed") { ClassesRoutes.CLASSES.single()["canceled"].asBoolean }
        // The teacher reason is sent as otherTeacher.
        assertEquals("otherTeacher", ClassesRoutes.CLASSES.single()["cancel_reason"].asString)
        // The result's back returns to my classes.
        waitFor("the result") { nav.currentDestination?.id == R.id.cancellationResultFragment && flow.findViewById<View>(R.id.book_new_class) != null }
        flow.findViewById<View>(R.id.back).touchCentre()
        waitFor("back to my classes") { flow.isFinishing }

        val mine = Robolectric.buildActivity(MyClassesActivity::class.java).setup().get()
        val pager = mine.findViewById<ViewPager2>(R.id.view_pager)
        // Waits until the class shows on tab 2, the cancelled tab; myClassesTab returns an empty
        // list until that page has been made.
        waitFor("cancelled tab") { "Ella Moreno" in myClassesTab(pager, 2).joinToString() }
        assertTrue(myClassesTab(pager, 0).none { "Ella Moreno" in it })
        // The upcoming tab, now empty, offers to book a class, and its button says so and leads to private classes.
        val book = ClassesFlowSupport.myClassesPage(pager, 0)!!.findViewById<Button>(R.id.book_class)
        assertEquals(mine.getString(R.string.booking_class), book.text.toString())
        book.touchCentre()
        // peek leaves the intent in place, so the next line can still take it.
        waitFor("private classes") { shadowOf(mine).peekNextStartedActivity() != null }
        assertEquals(LearnerHomeNavDestination.PRIVATE_CLASSES, shadowOf(mine).nextStartedActivity.getSerializableExtra("NAV_DESTINATION"))
        // More than 24 hours ahead: cancelled without penalty, the 2 credits come back.
        assertEquals(4, ClassesFlowSupport.credits(server))
    }

    @Test
    fun eachReasonSendsItsOwnKey() {
        // distinct keeps first occurrences in order, so any duplicate shortens the list: keys a,
        // b, a give a, b, and the equality fails.
        val keys = CancellationReason.values().map { it.serverKey }
        assertEquals(keys.distinct(), keys)
    }
}
