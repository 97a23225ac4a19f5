package com.fennotra.news.view.meeting

import android.Manifest
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.mixin.Utility
import com.fennotra.news.view.classes.ClassesFlowSupport
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.SignedInTest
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

/** The join screen of MeetingActivity, with the class's video session from the server's get-token. */
@RunWith(RobolectricTestRunner::class)
class JoinSessionTest : SignedInTest() {

    @Test
    fun aBookedClassShowsItsTeacherAndTime() {
        val booked = ClassesFlowSupport.bookThroughServer(server)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val intent = MeetingActivity.getIntent(RuntimeEnvironment.getApplication(), false, booked["id"].asString, true)
        val meeting = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()

        waitFor("session") { meeting.findViewById<TextView>(R.id.teacher)?.text?.isNotEmpty() == true }
        assertEquals("Private class with Ella Moreno", meeting.findViewById<TextView>(R.id.teacher).text.toString())
        val start = Utility.timeFormatted(date = Date.from(ZonedDateTime.parse(booked["scheduled_at"].asString).toInstant()))
        assertTrue(meeting.findViewById<TextView>(R.id.duration).text.contains(start))
        assertEquals("AL", meeting.findViewById<TextView>(R.id.initials).text.toString())
    }

    @Test
    fun anUnknownClassToastsAndLeaves() {
        val intent = MeetingActivity.getIntent(RuntimeEnvironment.getApplication(), true, "no-such-class", true)
        val meeting = Robolectric.buildActivity(MeetingActivity::class.java, intent).setup().get()

        waitFor("leave") { meeting.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }
}
