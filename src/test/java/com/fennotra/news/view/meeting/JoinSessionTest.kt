/*
 * Drives MeetingActivity through its join screen for three kinds of class. Each test builds the
 * activity from MeetingActivity.getIntent, using either a class booked on the server through
 * ClassesFlowSupport or an id the server does not know. The booked-class test follows the whole
 * path. The join screen fills in from the server, a simulated camera frame brings up the setup
 * controls, and each control is toggled off and back on. Then the join button moves the nav host
 * to the session fragment while the SDK reports being in session. The other two tests check the
 * can't-join warning and the toast-then-finish outcome.
 */
package com.fennotra.news.view.meeting

import android.Manifest
import android.graphics.SurfaceTexture
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.mixin.Utility
import com.fennotra.news.view.classes.ClassesFlowSupport
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.SignedInTest
import com.fennotra.news.assertShowsArtOrWord
import com.fennotra.news.mixin.getTextureView
import com.fennotra.news.touchCentre
import java.time.ZonedDateTime
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKVideoView

/** The join screen of MeetingActivity, with the class's video session from the server's get-token. */
@RunWith(RobolectricTestRunner::class)
class JoinSessionTest : SignedInTest() {

    @Test
    fun aBookedClassShowsItsTeacherAndTime() {
        val booked = ClassesFlowSupport.bookThroughServer(server)
        // Granted before the activity is built, so both are already in place when it starts; the
        // warning and unknown-class tests do not grant them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // The only argument that differs from the warning test below is the last one, which that
        // test sets to false.
        val intent = MeetingActivity.getIntent(RuntimeEnvironment.getApplication(), false, booked["id"].asString, true)
        val controller = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup()
        val meeting = controller.get()

        // waitFor polls until the teacher text is non-empty; a missing view or null text both
        // count as not ready yet.
        waitFor("session") { meeting.findViewById<TextView>(R.id.teacher)?.text?.isNotEmpty() == true }
        assertEquals("Private class with Ella Moreno", meeting.findViewById<TextView>(R.id.teacher).text.toString())
        // scheduled_at is parsed as a zoned ISO date-time, turned into a Date and formatted
        // through Utility.timeFormatted, so the expected start matches the app's own formatting;
        // the duration text only has to contain it.
        val start = Utility.timeFormatted(date = Date.from(ZonedDateTime.parse(booked["scheduled_at"].asString).toInstant()))
        assertTrue(meeting.findViewById<TextView>(R.id.duration).text.contains(start))
        assertEquals("AL", meeting.findViewById<TextView>(R.id.initials).text.toString())

        // The camera's first frame shows the setup: microphone, camera and blur, each on until touched, then off, then on again.
        val preview = meeting.findViewById<ZoomVideoSDKVideoView>(R.id.video).getTextureView()!!
        waitFor("preview", 50) { preview.surfaceTextureListener != null }
        // Calling the listener directly plays the part of the device drawing a frame; the wait
        // above guarantees the listener exists, since the !! would otherwise throw.
        preview.surfaceTextureListener!!.onSurfaceTextureUpdated(SurfaceTexture(0))
        waitFor("setup") { meeting.findViewById<View>(R.id.setup).isShown }
        // Each pair is a button and the selected state it must start in: microphone and camera
        // start selected, blur starts unselected.
        for ((id, on) in listOf(R.id.microphone to true, R.id.camera to true, R.id.blur to false)) {
            val button = meeting.findViewById<View>(id)
            button.assertShowsArtOrWord()
            assertEquals(on, button.isSelected)
            button.touchCentre()
            // Toggling is not immediate, so the test waits for the flipped state before touching
            // again.
            waitFor("toggled") { button.isSelected != on }
            button.touchCentre()
            waitFor("toggled back") { button.isSelected == on }
        }
        val join = meeting.findViewById<View>(R.id.join_meeting)
        join.assertShowsArtOrWord()
        join.touchCentre()
        val navHost = meeting.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Both conditions must hold: the navigation destination alone does not prove the SDK has
        // joined.
        waitFor("session") { navHost.navController.currentDestination?.id == R.id.sessionFragment && ZoomVideoSDK.getInstance().isInSession }
        // The activity is torn down before leaving, and the SDK singleton is taken out of the
        // session so the next test does not start inside one.
        controller.pause().stop().destroy()
        ZoomVideoSDK.getInstance().leaveSession(false)
    }

    @Test
    fun aClassThatCantBeJoinedSaysSo() {
        val booked = ClassesFlowSupport.bookThroughServer(server)
        val intent = MeetingActivity.getIntent(RuntimeEnvironment.getApplication(), false, booked["id"].asString, false)
        val meeting = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()
        // No permissions are granted here, and only the warning title is checked.
        waitFor("the warning") { meeting.findViewById<TextView>(R.id.problemTitle)?.text?.toString() == "You can't join this class" }
    }

    @Test
    fun anUnknownClassToastsAndLeaves() {
        val intent = MeetingActivity.getIntent(RuntimeEnvironment.getApplication(), true, "no-such-class", true)
        val meeting = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()

        // The toast is read only after the activity is finishing, so it is the one raised for the
        // unknown id.
        waitFor("leave") { meeting.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }
}
