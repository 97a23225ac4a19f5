/*
 * Runs the learner home against a local server loaded from the stubs data folder, with seeded user
 * 1 signed in by token only. setUp points both the persistent cache URL and the global base URL at
 * the server, then stores the token and a bare User. tearDown stops the server and Koin so the
 * next test starts fresh. The tests check four things: the home fills in the user from the server;
 * a NAV_DESTINATION extra or a drawer item starts the matching screen; logout clears the token;
 * and the zoom feature flag chooses between the in-app meeting and the web view.
 */
package com.fennotra.news.view.learnerHome

import com.fennotra.news.AppStart.waitFor
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.Features
import com.fennotra.news.model.User
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.fennotra.news.view.login.SplashActivity
import com.fennotra.news.view.meeting.MeetingActivity
import com.fennotra.news.view.utils.navigation.startMeetingActivity
import com.fennotra.news.view.webViewMeeting.MeetingWebViewActivity
import com.fennotra.news.view.profile.ProfileActivity
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import com.google.android.material.navigation.NavigationView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The home after login, against the backend stand-in: the user, the destinations and the drawer. */
@RunWith(RobolectricTestRunner::class)
class LearnerHomeActivityTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and baseUrl() then reports the URL that uses
        // it.
        server = StubServer(File("stubs/server/data")).start(0)
        Interactors.persCacheManager.url = server.baseUrl()
        Vars.BASE_URL = server.baseUrl()
        Interactors.invalidate(true)
        // Logged in as seeded user 1; the home fetches the rest of the user.
        Interactors.cacheManager.userToken = server.issueToken(1)
        // Only the id is stored locally. The first name and the rest of the user arrive when the
        // home fetches them.
        Interactors.cacheManager.user = User(id = 1)
        UserInteractor.recreate()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun homeShowsTheUserFromTheServer() {
        // The expected name is read from the same users.json the server serves, so the test
        // follows the seed data rather than a fixed string.
        val firstName = server.readData("users.json").asJsonArray
            .first { it.asJsonObject["id"].asInt == 1 }.asJsonObject["first_name"].asString
        val home = Robolectric.buildActivity(LearnerHomeActivity::class.java).setup().get()
        // The welcome text only equals home_welcome formatted with that name once the user has
        // been fetched, so waiting on it also waits for the fetch.
        waitFor { home.findViewById<TextView>(R.id.vWelcomeText)!!.text == home.getString(R.string.home_welcome, firstName) }
        assertEquals(firstName, Interactors.cacheManager.user.firstName)
    }

    @Test
    fun eachDestinationOpensItsScreen() {
        mapOf(
            LearnerHomeNavDestination.MY_CLASSES to MyClassesActivity::class.java,
            LearnerHomeNavDestination.PRIVATE_CLASSES to PrivateClassesActivity::class.java,
            LearnerHomeNavDestination.PROFILE to ProfileActivity::class.java,
        ).forEach { (destination, screen) ->
            val intent = LearnerHomeActivity.newInstance(app).putExtra(LearnerHomeActivity.NAV_DESTINATION, destination)
            // Setting up the home with a destination extra is enough for it to start that screen,
            // which nextStartedActivity then hands back.
            Robolectric.buildActivity(LearnerHomeActivity::class.java, intent).setup()
            assertEquals(screen.name, shadowOf(app).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun drawerOpensAndItsItemsNavigate() {
        val home = Robolectric.buildActivity(LearnerHomeActivity::class.java).setup().get()
        val drawer = home.findViewById<DrawerLayout>(R.id.vDrawer)!!
        // The slide is advanced by hand: 60 frames of 16 ms each give about 960 ms of main-looper
        // time, and computeScroll moves the drawer one step per frame.
        home.toggleNavDrawer()
        // Nothing draws here, so the slide is driven frame by frame.
        repeat(60) {
            drawer.computeScroll()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        // A drawer item does not open My classes directly. It restarts the home with
        // FLAG_ACTIVITY_CLEAR_TOP, and that home instance then starts My classes.
        home.findViewById<NavigationView>(R.id.vNavLayout)!!.menu.performIdentifierAction(R.id.drawer_my_classes, 0)
        val viaHome = shadowOf(app).nextStartedActivity
        assertEquals(LearnerHomeActivity::class.java.name, viaHome.component?.className)
        // Masking with the flag checks only that it is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, viaHome.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        Robolectric.buildActivity(LearnerHomeActivity::class.java, viaHome).setup()
        assertEquals(MyClassesActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        home.findViewById<NavigationView>(R.id.vNavLayout)!!.menu.performIdentifierAction(R.id.drawer_logout, 0)
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(Interactors.cacheManager.userToken.isEmpty())
    }

    @Test
    fun meetingExtrasJoinTheClassInAppOrOnTheWeb() {
        val url = server.baseUrl() + "classes/42/join"
        // Runs once with the zoom feature on and once with it off, on the same join URL and class
        // id 42.
        listOf(true, false).forEach { zoom ->
            Interactors.cacheManager.features = Features(zoomClassesEnabled = zoom)
            // The activity is only created, not set up, because it is used just as the context
            // that starts the meeting.
            val classes = Robolectric.buildActivity(MyClassesActivity::class.java).get()
            classes.startMeetingActivity(url, "42", isGroup = false)
            // The meeting intent goes to the home first, so a home is set up with it to see which
            // screen it starts.
            Robolectric.buildActivity(LearnerHomeActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val started = shadowOf(app).nextStartedActivity
            if (zoom) {
                assertEquals(MeetingActivity::class.java.name, started.component?.className)
                assertEquals("42", started.getStringExtra("class_id"))
                assertFalse(started.getBooleanExtra("is_group", true))
            } else {
                assertEquals(MeetingWebViewActivity::class.java.name, started.component?.className)
                // The web address is the join URL with the stored token and user id 1 appended as
                // query parameters.
                assertEquals("$url?token=${Interactors.cacheManager.userToken}&userId=1",
                    started.getStringExtra(MeetingWebViewActivity.KEY_MEETING_URL))
            }
        }
    }
}
