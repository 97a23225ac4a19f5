/*
 * Tests where SplashActivity sends each seeded user, and how it handles a required update, no
 * network, rejected tokens and accounts it logs out. launch starts the app for a user id through
 * AppStart, turns the connectivity shadow on or off, optionally grants the two permissions, and
 * builds the splash. nextStarted then polls the main looper until some screen is started.
 * requireUpdate must be called before launch so the splash reads its three remote-config values.
 * The update tests read the latest dialog from ShadowDialog and reset it between cases, so a
 * dialog from one case is not counted in the next.
 */
package com.fennotra.news.view.login

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import org.robolectric.annotation.GraphicsMode
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.fennotra.news.AppStart
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.fennotra.news.view.custom.UpdateAlertDialog
import com.fennotra.news.view.groupclass.GroupClassActivity
import com.fennotra.news.view.learnerHome.LearnerHomeActivity
import com.fennotra.news.view.needsAnalysis.NeedsAnalysisOrientationActivity
import com.fennotra.news.view.needsAnalysis.NeedsAnalysisTabActivity
import com.fennotra.news.view.needsAnalysis.PersonalizingActivity
import com.fennotra.news.view.privateClasses.PrivateClassesTabActivity
import com.fennotra.news.view.units.vpa.VpaActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private lateinit var server: StubServer
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StubServer(AppStart.dataDir).start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        AppStart.stop()
    }

    private fun online(isOnline: Boolean) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Online gives the active network a fresh capabilities object. Offline clears both the
        // default-network-active flag and the active network info.
        if (isOnline) shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        else shadowOf(cm).setDefaultNetworkActive(false).also { shadowOf(cm).setActiveNetworkInfo(null) }
    }

    /**
     * Passing granted = false leaves the permissions ungranted, so a test can see whether the
     * splash asks for them.
     */
    private fun launch(userId: Int?, isOnline: Boolean = true, granted: Boolean = true): Activity {
        AppStart.start(server, userId)
        online(isOnline)
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    /** The main looper runs until a screen is started (server replies arrive from OkHttp's threads). */
    private fun nextStarted(): Intent? {
        // Runs at most 100 rounds. Each round advances the main looper by 100 ms, returns the
        // first started intent it finds, and otherwise sleeps 20 ms of real time before trying
        // again. If all rounds pass with nothing started, it returns null.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun route(userId: Int?): String? {
        launch(userId)
        return nextStarted()?.component?.className
    }

    @Test
    fun offlineDeviceSkipsTheUpdateCheckAndAsksForPermissions() {
        // The config asks for an update, yet offline the check is skipped: no dialog shows, and
        // both permissions are requested together.
        requireUpdate("voxy", "9.1.0", true)
        val splash = launch(1, isOnline = false, granted = false)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS),
                shadowOf(splash).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun remoteConfigThatRequiresAnUpdateShowsTheUpdateDialog() {
        requireUpdate("voxy, harmon", "9.1.0", true)
        // While the update dialog is showing, no permission request is made.
        val splash = launch(1, granted = false)
        assertTrue(ShadowDialog.getLatestDialog() is UpdateAlertDialog && ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(splash).lastRequestedPermission)
    }

    /** Brands are split on commas (spaces dropped, aliases renamed) and must hold "voxy"; versions compare part by part as numbers. */
    @Test
    fun checkForUpdatesComparesBrandsAndVersions() {
        // Dialogs are expected for 9.1.0 and 10.0.0 but not for 9.0.2, so the app's version lies
        // between 9.0.2 and 9.1.0. As text, 10.0.0 would sort before 9.1.0, so only a numeric
        // part-by-part comparison expects a dialog there. The second case lacks the required brand
        // and the fourth has the flag off, and neither shows a dialog.
        val cases = listOf(
                Triple("voxy, harmon", "9.1.0", true) to true,
                Triple("harmon, cyberuniversity", "9.1.0", true) to false,
                Triple("voxy", "9.0.2", true) to false,
                Triple("voxy", "9.1.0", false) to false,
                Triple("voxy", "10.0.0", true) to true,
        )
        for ((config, expected) in cases) {
            requireUpdate(config.first, config.second, config.third)
            launch(1, granted = false)
            val dialog = ShadowDialog.getLatestDialog()
            // The case itself is the assertion message, so a failure names the case.
            assertEquals("$config", expected, dialog is UpdateAlertDialog && dialog.isShowing)
            dialog?.dismiss()
            // Resetting clears the latest-dialog record so the next case starts with none.
            ShadowDialog.reset()
        }
    }

    @Test
    fun notLoggedInGoesToLogin() {
        assertEquals(LoginActivity::class.java.name, route(null))
    }

    @Test
    fun eachUserIsRoutedAsProcessUserSays() {
        // Each seeded user id maps to the screen the splash must start for it, and each id gets a
        // fresh launch.
        val expected = mapOf(
                1 to LearnerHomeActivity::class.java,
                2 to NeedsAnalysisOrientationActivity::class.java,
                7 to NeedsAnalysisTabActivity::class.java,
                8 to PersonalizingActivity::class.java,
                9 to LearnerHomeActivity::class.java,
                3 to GroupClassActivity::class.java,
                4 to PrivateClassesTabActivity::class.java,
                10 to PrivateClassesActivity::class.java,
                6 to VpaActivity::class.java,
        )
        for ((user, screen) in expected) {
            // The message names the user whose route failed.
            assertEquals("user $user", screen.name, route(user))
        }
        // A finished needs analysis is marked passed before home opens.
        assertFalse(UserInteractor.user.mustTakeNeedsAnalysis)
    }

    /** The needs analysis goes on from where the splash opens it: orientation to the questions, personalizing to home. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tab titles' text is measured
    fun orientationLeadsToTheQuestionsAndPersonalizingToHome() {
        // User 2 starts at orientation, whose Continue button must lead to the needs-analysis
        // tabs.
        launch(2)
        val orientation = Robolectric.buildActivity(NeedsAnalysisOrientationActivity::class.java, nextStarted()).setup().get()
        assertEquals("Continue", orientation.findViewById<Button>(R.id.vNext).text.toString())
        orientation.findViewById<View>(R.id.vNext).performClick()
        val questions = nextStarted()!!
        assertEquals(NeedsAnalysisTabActivity::class.java.name, questions.component?.className)
        val tabs = Robolectric.buildActivity(NeedsAnalysisTabActivity::class.java, questions).setup().get().findViewById<TabLayout>(R.id.vTabs)
        // The modules' tab titles read whole, each on one line.
        for (i in 0 until tabs.tabCount) {
            val title = (tabs.getTabAt(i)!!.view as ViewGroup).children.filterIsInstance<TextView>().single()
            // Native graphics mode makes lineCount and the ellipsis count reflect real text
            // measurement, so a title that wraps or is cut off fails.
            assertTrue(title.text.toString(), title.lineCount == 1 && title.layout.getEllipsisCount(0) == 0)
        }
        // A second launch, as user 8, opens personalizing, whose next button must start the home.
        launch(8)
        val personalizing = Robolectric.buildActivity(PersonalizingActivity::class.java, nextStarted()).setup().get()
        personalizing.findViewById<View>(R.id.vNext).performClick()
        assertEquals(LearnerHomeActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun learnerWithoutLiveInstructionOptionsIsToldAndLoggedOut() {
        // User 5 is shown an alert. Pressing its positive button logs the user out and starts
        // login.
        launch(5)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted()?.component?.className)
        assertFalse(UserInteractor.isLoggedIn)
    }

    @Test
    fun expiredUserIsLoggedOutAndSentBackThroughTheSplash() {
        // For user 11 the splash restarts itself with the token cleared.
        launch(11)
        assertEquals(SplashActivity::class.java.name, nextStarted()?.component?.className)
        assertTrue(Interactors.cacheManager.userToken.isEmpty())
    }

    @Test
    fun aTokenTheServerRejectsEndsTheSession() {
        // These steps are written out instead of calling launch, so the stored token can be
        // replaced before the splash is built.
        AppStart.start(server, 2)
        Interactors.cacheManager.userToken = "stale"
        online(true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(SplashActivity::class.java.name, nextStarted()?.component?.className)
        assertFalse(UserInteractor.isLoggedIn)
    }

    private fun requireUpdate(brands: String, minVersion: String, required: Boolean) {
        // The values are put straight into the remote values map as strings, with the required
        // flag in its true or false text form.
        FirebaseRemoteConfig.getInstance().remoteValues.putAll(mapOf(
                "android_brands_to_update" to brands,
                "android_min_support_version" to minVersion,
                "android_update_required" to required.toString()))
    }
}
