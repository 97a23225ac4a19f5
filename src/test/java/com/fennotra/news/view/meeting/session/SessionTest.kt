/*
 * Tests the in-session screen of MeetingActivity. Every test starts with join(), which books a
 * class on the server, grants the microphone and camera, builds the activity and clicks join, then
 * waits until the SDK is in session and the meeting controls are visible. Remote users, chat,
 * commands and talking are driven through the SDK instance. The test then waits on the participant
 * tiles, the notification list, the controls or the LearnerHomeActivity intent started on leaving.
 * @After destroys the activity and leaves any open session.
 */
package com.fennotra.news.view.meeting.session

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.classes.ClassesFlowSupport
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import com.fennotra.news.view.classes.ClassesFlowSupport.texts
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.SignedInTest
import com.fennotra.news.assertShowsArtOrWord
import com.fennotra.news.mixin.getTextureView
import com.fennotra.news.touchCentre
import com.fennotra.news.view.learnerHome.LearnerHomeActivity
import com.fennotra.news.view.meeting.MeetingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKUser
import us.zoom.sdk.ZoomVideoSDKVideoView

/** The in-session screen of a booked class, joined from the join screen; the Zoom stand-in plays the others. */
@RunWith(RobolectricTestRunner::class)
class SessionTest : SignedInTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val sdk = ZoomVideoSDK.getInstance()
    /**
     * Set only by join(); leave() uses it without a check, so every test must call join first.
     */
    private lateinit var meeting: ActivityController<MeetingActivity>
    private val activity get() = meeting.get()

    @After
    fun leave() {
        meeting.pause().stop().destroy()
        if (sdk.isInSession) sdk.leaveSession(false)
    }

    @Test
    fun aRemoteUserWhoJoinsAppearsInTheParticipants() {
        join()
        // The tile appears asynchronously, so the test waits rather than checking at once.
        sdk.addRemoteUser("Bob Stone")
        waitFor("participant") { tile("Bob Stone") != null }
    }

    @Test
    fun raisingTheHandSendsItToEachRemoteUser() {
        join()
        val bob = sdk.addRemoteUser("Bob Stone")
        val hand = activity.findViewById<View>(R.id.meetingControls).findViewById<View>(R.id.hand)
        hand.touchCentre()
        // Waits for both the control's state and the delivered command, so the command list is
        // complete before the exact check.
        waitFor("hand up") { hand.isSelected && bob.receivedCommands.isNotEmpty() }
        assertEquals(listOf("""{"event":"hand_up"}"""), bob.receivedCommands)
        hand.touchCentre()
        // A size of 2 means the hand-down command followed the earlier hand-up.
        waitFor("hand down") { !hand.isSelected && bob.receivedCommands.size == 2 }
        assertEquals("""{"event":"hand_down"}""", bob.receivedCommands[1])
    }

    @Test
    fun aRaisedHandIsLoweredWhenItsUserTalks() {
        join()
        val bob = sdk.addRemoteUser("Bob Stone")
        sdk.receiveCommand(bob, """{"event":"hand_up"}""")
        waitFor("Bob's hand up") { tile("Bob Stone")?.findViewById<View>(R.id.hand)?.isVisible == true }
        // A command that is not a hand event is sent in between, and the hand must stay up until
        // talking starts.
        sdk.receiveCommand(bob, "not a hand command")
        sdk.setTalking(bob, true)
        waitFor("Bob's hand down") { tile("Bob Stone")?.findViewById<View>(R.id.hand)?.isVisible == false }
    }

    /** With the teacher and another learner in the class, every piece shows at once and each control takes a touch. */
    @Test
    fun theClassShowsTheTeacherTheLearnersAndEachControl() {
        join()
        val ella = sdk.addRemoteUser("Ella Moreno")
        sdk.setHost(ella)
        // The teacher's video is off, so the host initials are what the test expects to see shown.
        sdk.setVideoOn(ella, false)
        val sam = sdk.addRemoteUser("Sam Park")
        waitFor("teacher", 50) { activity.findViewById<TextView>(R.id.hostName).text.toString() == "Ella Moreno" }
        // The teacher's first frame, as the device draws it.
        activity.findViewById<ZoomVideoSDKVideoView>(R.id.hostVideo).getTextureView()!!.surfaceTextureListener!!.onSurfaceTextureUpdated(SurfaceTexture(0))
        sdk.receiveChat(sam, "Hello class")
        // Waits for all three at once, so every check below sees the fully built screen.
        waitFor("class") { tile("Sam Park") != null && "Hello class" in notifications() && activity.findViewById<View>(R.id.hostInitials).isShown }
        // assertShown requires each view to have a non-empty visible rectangle on screen, not just
        // a visible flag.
        for (id in listOf(R.id.sessionName, R.id.timer, R.id.progress, R.id.hostVideo, R.id.hostName, R.id.hostInitials, R.id.notifications, R.id.left_users))
            assertShown(activity.findViewById(id))
        assertShown(tile("Sam Park")!!)
        val controls = activity.findViewById<View>(R.id.meetingControls)
        for (id in listOf(R.id.hand, R.id.mic, R.id.camera, R.id.meeting_options, R.id.end_session, R.id.unread))
            controls.findViewById<View>(id).assertShowsArtOrWord()
        // The starting state is read rather than assumed, and each control must flip and then
        // return to it.
        for (id in listOf(R.id.mic, R.id.camera)) {
            val control = controls.findViewById<View>(id)
            val on = control.isSelected
            control.touchCentre()
            waitFor("toggled") { control.isSelected != on }
            control.touchCentre()
            waitFor("toggled back") { control.isSelected == on }
        }
    }

    @Test
    fun theSessionEndingGoesHomeAsEnded() {
        join()
        sdk.leaveSession(false)
        // The SDK's own leave stands for the session ending; the default of false makes a missing
        // extra fail the check.
        assertEquals(true, home().getBooleanExtra(LearnerHomeActivity.SESSION_ENDED, false))
    }

    @Test
    fun leavingThroughTheDialogGoesHomeAsLeft() {
        join()
        activity.findViewById<View>(R.id.end_session).touchCentre()
        waitFor("dialog") { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
        // Here the default is true, so a missing extra fails just as a wrong value would.
        assertEquals(false, home().getBooleanExtra(LearnerHomeActivity.SESSION_ENDED, true))
    }

    @Test
    fun chatAndLeavesShowAsNotifications() {
        join()
        val bob = sdk.addRemoteUser("Bob Stone")
        // Checked before the chat so the badge is known to come from it.
        assertFalse(activity.findViewById<View>(R.id.unread).isVisible)
        sdk.receiveChat(bob, "Hello class")
        waitFor("chat row") { notifications().containsAll(listOf("Bob Stone", "Hello class")) }
        waitFor("unread badge") { activity.findViewById<View>(R.id.unread).isVisible }
        sdk.removeRemoteUser(bob)
        waitFor("leave row") { "Bob Stone left the class" in notifications() }
        // Each one shows for a few seconds.
        waitFor("expired", 100) { notifications().isEmpty() }
    }

    /** Opens the meeting of a class booked on the server and joins as the join button does. */
    private fun join() {
        val booked = ClassesFlowSupport.bookThroughServer(server)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        meeting = Robolectric.buildActivity(MeetingActivity::class.java, MeetingActivity.getIntent(app, false, booked["id"].asString, true)).setup()
        waitFor("join screen") { activity.findViewById<TextView>(R.id.teacher)?.text?.isNotEmpty() == true }
        // performClick skips touchCentre's checks, since join() only needs to get into the
        // session.
        activity.findViewById<View>(R.id.join_meeting).performClick()
        waitFor("session") { sdk.isInSession && activity.findViewById<View>(R.id.meetingControls)?.isVisible == true }
        // Once in session, the joining overlay must no longer be shown.
        assertFalse(activity.findViewById<View>(R.id.include_joining_session).isShown)
    }

    private fun assertShown(view: View) {
        val shown = Rect()
        // Views without a positive id are named "a tile" in the failure message instead of by
        // resource name.
        val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else "a tile"
        assertTrue("$name is not shown", view.isShown && view.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0)
    }

    /**
     * Returns null while no row in the list contains the name, which the callers wait on.
     */
    private fun tile(name: String): View? =
        activity.findViewById<RecyclerView>(R.id.right_users).items().firstOrNull { name in it.texts() }

    private fun notifications() = activity.findViewById<RecyclerView>(R.id.notifications).items().flatMap { it.texts() }

    private fun home(): Intent {
        var home: Intent? = null
        waitFor("home") {
            // Drains the started activities until one is LearnerHomeActivity; generateSequence
            // stops at the first null, and other activities are consumed along the way. The whole
            // drain is polled because the start can come later.
            home = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == LearnerHomeActivity::class.java.name }
            home != null
        }
        return home!!
    }

}
