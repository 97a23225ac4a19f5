/*
 * Drives the dashboard under Robolectric with two tests. The first waits for the top headline to
 * fill in. The second sends app-wide broadcasts and checks what each one leads to. Every wait goes
 * through OldScreens.serveUntil, which runs the DataService requests started so far and repeats
 * until its condition holds, so each assertion comes only after the data has arrived. Both tests
 * inherit OldScreenTest's reset of the process-wide statics, so a profile or cache left by an
 * earlier test cannot leak in.
 */
package com.fennotra.news.view.oldest

import android.content.Intent
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.model.VoxyProvider
import com.fennotra.news.view.activity.DashboardActivity
import com.fennotra.news.view.activity.LessonLoadingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DashboardTest : OldScreenTest() {

    @Test
    fun showsTheServedTopHeadline() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val headline = dashboard.findViewById<TextView>(R.id.topHeadlineHeadline)
        // The headline view is empty until the fetched story is bound, so non-empty text is the
        // sign that the data landed; asserting straight after setup would race the request.
        OldScreens.serveUntil("the top story") { headline.text.isNotEmpty() }
        assertEquals("City votes on a new council", headline.text.toString())
        assertEquals("Voters chose a new city council on Sunday.", dashboard.findViewById<TextView>(R.id.topHeadlineDescription).text.toString())
    }

    @Test
    fun pushPayloadsAndLocationFixes() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val app = AppController.get()
        // The payload starts with the word toast, yet the expected toast below has only the text
        // after it.
        app.sendBroadcast(Intent("PUSHRECEIVED").putExtra("payload", "toastA new story is out"))
        OldScreens.serveUntil("the toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("A new story is out", ShadowToast.getTextOfLatestToast())
        // A purchase goes to the store, which answers the free learner unpaid.
        app.sendBroadcast(Intent("PUSHRECEIVED").putExtra("payload", "premium_purchase"))
        OldScreens.serveUntil("the store's answer") { ShadowToast.getTextOfLatestToast() == "The purchase was not completed." }
        // Any other payload is a lesson to open.
        app.sendBroadcast(Intent("PUSHRECEIVED").putExtra("payload", "102"))
        // This peeks rather than takes, so the started intent stays queued for the next line to
        // read and assert.
        OldScreens.serveUntil("the lesson") { shadowOf(dashboard).peekNextStartedActivity() != null }
        val opened = shadowOf(dashboard).nextStartedActivity
        assertEquals(LessonLoadingActivity::class.java.name, opened.component!!.className)
        assertEquals(102L, opened.getLongExtra("_id", -1))
        // A location fix fetches the places around it, nearest first.
        app.sendBroadcast(Intent("BROADCAST_REFRESH_LOCATION").putExtra("lat", 40.7035).putExtra("long", -74.0160))
        val places = mutableListOf<String>()
        OldScreens.serveUntil("the places") {
            places.clear()
            // CAST(distance AS REAL) sorts numerically, so the nearest place comes first. The list
            // is cleared on each pass because the condition is run again and again until exactly
            // three rows come back.
            app.contentResolver.query(VoxyProvider.PLACES_URI, arrayOf("name"), null, null, "CAST(distance AS REAL)")!!.use { while (it.moveToNext()) places.add(it.getString(0)) }
            places.size == 3
        }
        assertEquals(listOf("Harbor Pharmacy", "Central Market", "Riverside Cafe"), places)
    }
}
