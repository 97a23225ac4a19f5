/*
 * Shows a free learner the paywall at each step of a paid category: the list's banner, the locked
 * lesson with its quiz button disabled, and an upgrade that fails. The test waits for the profile
 * fetch to finish, then starts category 1 with the intent the category list would send. The
 * purchase on the upgrade screen ends in a toast, and AppController.getIsPremium() stays false.
 */
package com.fennotra.news.view.oldest

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.comm.DataServiceHelper
import com.fennotra.news.view.activity.LessonActivity
import com.fennotra.news.view.activity.LessonListActivity
import com.fennotra.news.view.activity.UpgradeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallTest : OldScreenTest() {

    @Test
    fun aPaidCategoryShowsTheFreeLearnerThePaywall() {
        // The learner's old profile, as the dashboard fetches it.
        DataServiceHelper.getInstance().getProfile()
        OldScreens.serveUntil("profile") { AppController.getProfile().difficulty_id != null }
        // Business, as the category list starts it.
        val intent = Intent(AppController.get(), LessonListActivity::class.java).putExtra("Lesson_Cat_ID", 1)
        val lessons = Robolectric.buildActivity(LessonListActivity::class.java, intent).setup().get()
        // The paywall is already visible straight after setup, before the business stories are
        // fetched.
        assertEquals(View.VISIBLE, lessons.findViewById<View>(R.id.paywall).visibility)
        assertEquals("Business stories are premium", lessons.findViewById<TextView>(R.id.headerText).text.toString())
        val list = lessons.findViewById<ListView>(android.R.id.list)
        // Even behind the paywall the list fills, here with one story, and that story can still be
        // opened.
        OldScreens.serveUntil("the business stories") { list.adapter?.count == 1 }
        shadowOf(list).performItemClick(0)
        val lesson = OldScreens.next(lessons, LessonActivity::class.java)
        assertEquals(View.VISIBLE, lesson.findViewById<View>(R.id.paywallLayout).visibility)
        // The lesson opens, but its paywall layout is shown and the quiz cannot be started.
        assertFalse(lesson.findViewById<Button>(R.id.startQuizButton).isEnabled)

        lesson.findViewById<Button>(R.id.upgradeButton).performClick()
        val upgrade = OldScreens.next(lesson, UpgradeActivity::class.java)
        upgrade.findViewById<Button>(R.id.subscribeButton).performClick()
        // This is checked with no wait, so the toast must already be there when the click returns,
        // and premium stays off.
        assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast())
        assertFalse(AppController.getIsPremium())
    }
}
