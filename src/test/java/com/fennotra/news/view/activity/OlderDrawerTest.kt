/*
 * Opens the older account screen, waits for its side drawer fragment, and checks where the drawer
 * items lead and what a logout event does. Both tests use open(). The item test reads each started
 * intent right after its click. The logout test waits until the bus event has been handled before
 * it reads the splash intent.
 */
package com.fennotra.news.view.activity

import android.view.View
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.SignedInTest
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.model.LogoutEvent
import com.fennotra.news.view.fragment.SideNavFragment
import com.fennotra.news.view.groupclass.GroupClassActivity
import com.fennotra.news.view.login.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older drawer (SideNavFragment in FragmentLayout) on an older screen, and the older base's logout. */
@RunWith(RobolectricTestRunner::class)
class OlderDrawerTest : SignedInTest() {
    /**
     * The drawer fragment is added after setup returns, so open() waits until the fragment manager
     * holds one.
     */
    private fun open() = Robolectric.buildActivity(MyAccountActivity::class.java).setup().get().also { a ->
        waitFor("drawer") { a.supportFragmentManager.fragments.any { it is SideNavFragment } }
    }

    @Test
    fun itemsOpenTheirScreensAndTheCurrentOneOnlyCloses() {
        val account = open()
        val items = mapOf(R.id.sidenav_units to GuideActivity::class.java, R.id.sidenav_catalog to UnitCatalogActivity::class.java,
            R.id.sidenav_classes_private to TutoringActivity::class.java, R.id.sidenav_classes_group to GroupClassActivity::class.java,
            R.id.sidenav_performance to PerformanceActivity::class.java)
        // nextStartedActivity takes the intent off the queue, so each assertion sees only the
        // screen started by its own click.
        for ((id, screen) in items) {
            account.findViewById<View>(id).performClick()
            assertEquals(screen.name, shadowOf(account).nextStartedActivity.component!!.className)
        }
        // The profile item belongs to the screen already open, so tapping it starts nothing.
        account.findViewById<View>(R.id.sidenav_profile).performClick()
        assertNull(shadowOf(account).nextStartedActivity)
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToTheSplash() {
        val account = open()
        RxBus.post(LogoutEvent)
        // peekNextStartedActivity looks without taking, so the intent is still there for the next
        // line.
        waitFor { shadowOf(account).peekNextStartedActivity() != null }
        val next = shadowOf(account).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        // getBooleanExtra falls back to false, so the check fails unless the splash intent carries
        // wasBooted set to true.
        assertTrue(next.getBooleanExtra("wasBooted", false))
        // The logout empties the session token.
        assertTrue(Interactors.cacheManager.userToken.isEmpty())
    }
}
