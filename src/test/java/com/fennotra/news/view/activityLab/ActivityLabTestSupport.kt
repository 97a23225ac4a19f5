package com.fennotra.news.view.activityLab

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.AppStart
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.menu.MenuFragment
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import server.ActivityLabRoutes
import server.StubServer

/** The lab tests' start: the server, and the app signed in as seeded user 1; progress is dropped after. */
abstract class ActivityLabTest {
    protected lateinit var server: StubServer
    protected val resourceId = "res-101"
    protected val version = "1"

    @Before
    fun setUp() {
        server = StubServer(AppStart.dataDir).start(0)
        AppStart.start(server, 1)
    }

    @After
    fun tearDown() {
        ActivityLabRoutes.PROGRESS.clear()
        ActivityLabRoutes.TIME_ON_TASK.clear()
        AppStart.stop()
        server.stop()
    }

    /** An exercise started with the extras MenuFragment puts on its intent. */
    protected fun <A : Activity> startLab(screen: Class<A>, type: ActivityLabType): ActivityController<A> {
        val request = ActivityLabRequestData(resourceId, version, type)
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen)
            .putExtra(MenuFragment.INSTRUCTIONS_DATA, InstructionsData(requestData = request, title = "A Day at the Market"))
            .putExtra("ACTIVITY_LAB_REQUEST_DATA", request)
        return Robolectric.buildActivity(screen, intent).setup()
    }

    /** Runs the main looper, its clock moving 50 ms a turn (the labs post with delays), until the condition holds. */
    protected fun waitFor(what: String, condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The fragment the activity's nav host shows now. */
    protected fun FragmentActivity.current(): Fragment? = supportFragmentManager.fragments
        .filterIsInstance<NavHostFragment>().firstOrNull()?.childFragmentManager?.primaryNavigationFragment

    /** The instructions, once the lab has loaded (its title in the header): only then does Start go on. */
    protected fun waitForInstructions(lab: FragmentActivity) = waitFor("the instructions") {
        lab.findViewById<android.view.View>(R.id.header)?.findViewById<android.widget.TextView>(R.id.title)?.text == "A Day at the Market"
    }

    protected fun progress(): List<com.google.gson.JsonObject> = ActivityLabRoutes.PROGRESS[1].orEmpty()
}
