/*
 * Walks the older tutoring screen through booking, through the credit check that can send a
 * learner to the upgrade, and through the tutors' feedback, against the served classes and
 * tutoring routes. trial() must run before open() so that the screen sees preferences with a
 * trial. open() keeps the controller so that close() can take the activity down and clear the
 * ratings and reads the routes record between tests. The helpers collect the visible buttons under
 * a view, which is how the tests find tutors, focus choices and start times.
 */
package com.fennotra.news.view.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.SignedInTest
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.view.fragment.tutoring.GoogleConnect
import com.fennotra.news.view.fragment.tutoring.TutorAppointmentScheduleParentFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import org.junit.After
import org.junit.Before
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDateTime
import java.time.ZonedDateTime
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import server.ClassesRoutes
import server.TutoringRoutes

/** The older tutoring screen: booking behind its trial and credit check, and the tutors' feedback. */
@RunWith(RobolectricTestRunner::class)
class TutoringTest : SignedInTest() {
    /**
     * Set by open() and null until then, so close() does nothing when a test never opened the
     * screen.
     */
    private var controller: ActivityController<TutoringActivity>? = null

    /** The preferences as the older home fetches them; no seeded user has a trial, so the test gives one. */
    private fun trial() {
        VoxyApiHelper.requestPreferences()
        waitFor("preferences") { AppController.get().cacheManager.preferences != null }
        // The same preferences object gets a far-off trial expiry and is stored back through the
        // setter.
        AppController.get().preferences = AppController.get().preferences.apply { trialExpiration = "2099-01-01T00:00:00" }
    }

    /**
     * A null intent builds the activity with its default intent; setup takes it through to
     * resumed.
     */
    private fun open(intent: Intent? = null) = Robolectric.buildActivity(TutoringActivity::class.java, intent).setup().also { controller = it }.get()

    /**
     * Collects every Button under this view, depth first in child order, including the view
     * itself.
     */
    private fun View.buttons(): List<Button> = if (this is Button) listOf(this)
        else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).buttons() } else emptyList()

    /**
     * Counts only buttons that are shown; a missing container gives an empty list.
     */
    private fun TutoringActivity.shown(id: Int): List<Button> = findViewById<View>(id)?.buttons()?.filter { it.isShown } ?: emptyList()

    /** Android starts the providers the manifest declares at launch; Robolectric only when one is asked for. */
    @Before
    fun providers() {
        // Registers Picasso's provider under the authority string given here, before any screen
        // starts.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.fennotra.news.com.squareup.picasso")
    }

    @After
    fun close() {
        // Takes the activity through pause, stop and destroy so that nothing from it runs into the
        // next test.
        controller?.pause()?.stop()?.destroy()
        // The routes record ratings and reads in shared collections, so these are emptied after
        // each test.
        TutoringRoutes.RATED.clear()
        TutoringRoutes.READ.clear()
    }

    @Test
    fun bookingThroughFocusAndStartTimeReachesTheServerAndShowsInTheSchedule() {
        trial()
        val a = open()
        // The tutor list fills after its fetch, and each tutor is a button.
        waitFor("tutors") { a.shown(R.id.tutor_list).isNotEmpty() }
        val tutor = a.shown(R.id.tutor_list).first()
        assertTrue(tutor.text.startsWith("Ella Moreno, "))
        // A learner without the Google link is asked to make it first.
        shadowOf(AppController.get()).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        tutor.performClick()
        waitFor("the Google dialog") { a.supportFragmentManager.findFragmentByTag("googleconnect")?.isAdded == true }
        val connect = a.supportFragmentManager.findFragmentByTag("googleconnect") as GoogleConnect
        // While the dialog is up, no focus choices are shown.
        assertTrue(a.shown(R.id.focus_container).isEmpty())
        connect.requireView().findViewById<View>(R.id.button).performClick()
        // The user is set after the click but before the OK result arrives.
        FirebaseAuth.getInstance().currentUser = FirebaseUser("g-1", "google-token-1")
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        waitFor("link") { !connect.isAdded }
        // Reset so this Firebase user does not carry into later tests.
        FirebaseAuth.getInstance().currentUser = null
        tutor.performClick()
        waitFor("focus") { a.shown(R.id.focus_container).isNotEmpty() }
        // Focus buttons are told apart by their tag.
        a.shown(R.id.focus_container).first { it.tag == "conversation" }.performClick()
        a.findViewById<View>(R.id.btn_tutoring_focus_submit).performClick()
        waitFor("start times") { a.shown(R.id.container_start_times).isNotEmpty() }
        val time = a.shown(R.id.container_start_times).first()
        time.performClick()
        // The confirmation is read right after the submit, with no wait.
        a.findViewById<View>(R.id.btn_tutoring_start_time_submit).performClick()
        val confirm = a.findViewById<TextView>(R.id.txt_tutor_confirm)
        assertTrue(confirm.isShown && confirm.text.contains("Ella Moreno") && confirm.text.contains("Focus: Conversation"))
        a.findViewById<View>(R.id.btn_tutoring_book).performClick()

        // After booking, the pager moves to item 1, the schedule.
        waitFor("the schedule") { a.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager).currentItem == 1 }
        // single() also proves that exactly one class reached the server.
        val booked = ClassesRoutes.CLASSES.single()
        assertEquals(15, booked["duration_minutes"].asInt)
        assertEquals("conversation", booked["focus"].asString)
        // After the booking the preferences hold 3 credits.
        assertEquals(3, AppController.get().preferences.availableTutoringCredits)
        val schedule = a.supportFragmentManager.fragments.first { it is TutorAppointmentScheduleParentFragment }
        waitFor("the booked session") {
            (schedule.requireView().findViewById<ViewGroup>(R.id.tutor_appointments).getChildAt(0) as? TextView)?.text?.contains("Ella Moreno, 15 minutes, conversation") == true
        }
        // The start-time button's tag holds a local date-time. The server value is parsed with its
        // zone and reduced to local time without conversion, so the wall-clock time must match
        // exactly.
        assertEquals(LocalDateTime.parse(time.tag as String), ZonedDateTime.parse(booked["scheduled_at"].asString).toLocalDateTime())
    }

    @Test
    fun aLearnerWhoseCreditsAreAllTemporaryIsSentToTheUpgrade() {
        // The temporary credits are taken off before the check: none are left.
        serverUser().apply { addProperty("tutoring_credits_available", 2); addProperty("tutoring_credits_temporary", 2) }
        // trial() comes after the change, so the preferences it fetches carry both credit fields.
        trial()
        val a = open()
        waitFor("tutors") { a.shown(R.id.tutor_list).isNotEmpty() }
        a.shown(R.id.tutor_list).first().performClick()
        // The subscribe dialog appears instead of the focus choices.
        waitFor("the subscribe dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(a.getString(R.string.mustSubscribeForTutoring), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the posted work from the click start the upgrade screen.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UpgradeActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.shown(R.id.focus_container).isEmpty())
    }

    @Test
    fun feedbackDetailsShowTheServedFeedbackAndTakeTheRating() {
        // A view intent for the feedback link opens the screen on the feedback page, item 2 of the
        // pager.
        val a = open(Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/app/tutoring/feedback")))
        // Two feedback entries are served.
        waitFor("feedback") { a.shown(R.id.tutor_appointments).size == 2 }
        assertEquals(2, a.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager).currentItem)
        a.shown(R.id.tutor_appointments).first { it.text.contains("Ella Moreno") }.performClick()
        waitFor("details") { a.findViewById<TextView?>(R.id.txt_tutor_qual_feedback_targeted)?.isShown == true }
        assertEquals("You kept the conversation going and asked good questions.", a.findViewById<TextView>(R.id.txt_tutor_qual_feedback_targeted).text)
        assertEquals("Excellent", a.findViewById<TextView>(R.id.txt_tutor_quant_feedback_vocab).text)
        assertEquals("Needs work", a.findViewById<TextView>(R.id.txt_tutor_quant_feedback_speaking).text)
        // Opening the details makes the server record the entry as read.
        waitFor("read") { "1/fb-101" in TutoringRoutes.READ }

        a.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.helpful)
        a.findViewById<TextView>(R.id.commentsEditText).text = "Clear advice"
        a.findViewById<View>(R.id.btn_submit_student_feedback).performClick()
        // The submit button hides once the rating has been accepted.
        waitFor("rating") { a.findViewById<View>(R.id.btn_submit_student_feedback).visibility == View.GONE }
        // The helpful radio choice is recorded as true, and the comment as typed.
        assertEquals("true", TutoringRoutes.RATED["1/fb-101"]!!["helpful"].asString)
        assertEquals("Clear advice", TutoringRoutes.RATED["1/fb-101"]!!["comments"].asString)
    }
}
