/*
 * Tests MeetingWebViewActivity, opened with a fixed URL through createIntent. Each test builds the
 * activity lazily on first use. The web accessor reads the WebView's shadow, which records the
 * loaded URL, the registered JavaScript interfaces, back navigation and destruction.
 * assertWentHome checks the two signs of leaving: the activity is finishing, and
 * LearnerHomeActivity is the next started activity.
 */
package com.fennotra.news.view.meeting

import android.Manifest
import android.webkit.WebView
import com.fennotra.news.R
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.SignedInTest
import com.fennotra.news.view.learnerHome.LearnerHomeActivity
import com.fennotra.news.view.webViewMeeting.MeetingWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web meeting, used when zoom classes are off: the page gets the user's token and id, the microphone and camera are asked for, and leaving returns home. */
@RunWith(RobolectricTestRunner::class)
class MeetingWebViewTest : SignedInTest() {
    private val url = "https://meet.example.com/class/42"
    /**
     * Built on first access; JUnit makes a new test object per test, so each test gets its own
     * activity.
     */
    private val controller by lazy {
        Robolectric.buildActivity(MeetingWebViewActivity::class.java,
            MeetingWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url)).setup()
    }
    private val web get() = shadowOf(controller.get().findViewById<WebView>(R.id.web_view))

    private fun assertWentHome() {
        assertTrue(controller.get().isFinishing)
        assertEquals(LearnerHomeActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
    }

    @Test
    fun theExitClassEventFromThePageGoesHome() {
        // The first read of web builds the activity; the loaded URL is the given one with the
        // cached user token and the user id appended as query parameters.
        assertEquals("$url?token=${CacheManager.getInstance().userToken}&userId=1", web.lastLoadedUrl)
        // The page calls window.Android.shareData(event); other events are ignored.
        val bridge = web.getJavascriptInterface("Android")
        // The bridge's method is called by reflection, as the page would call it; isAccessible
        // allows the call even if the method is not public.
        val shareData = bridge.javaClass.getDeclaredMethod("shareData", String::class.java).apply { isAccessible = true }
        shareData.invoke(bridge, "web-view:page-ready")
        assertFalse(controller.get().isFinishing)
        shareData.invoke(bridge, "web-view:exit-class")
        assertWentHome()
    }

    @Test
    fun theMicrophoneAndTheCameraAreAskedForTogether() {
        // Only the most recent request is read, so both permissions must have been asked for in
        // that single request.
        val asked = shadowOf(controller.get()).lastRequestedPermission.requestedPermissions.toList()
        assertTrue(asked.containsAll(listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)))
    }

    @Test
    fun backWalksThePageHistoryThenGoesHome() {
        // With page history, back calls goBack exactly once and the activity stays open.
        web.setCanGoBack(true)
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(controller.get().isFinishing)

        // Without page history, back destroys the WebView and returns home.
        web.setCanGoBack(false)
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(web.wasDestroyCalled())
        assertWentHome()
    }
}
