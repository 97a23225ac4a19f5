/*
 * Checks the app's start state in two ways. The first is as Robolectric left it: Koin running and
 * no user. The second is after AppStart stores user 1's session and runs onCreate again. Each test
 * starts its own stub server, and tearDown stops it after AppStart.stop has cleared the stored
 * state.
 */
package com.fennotra.news

import com.fennotra.news.mixin.UserInteractor
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import server.StubServer

/** AppController.onCreate, the app's start: with nothing stored, and with a stored session. */
@RunWith(RobolectricTestRunner::class)
class AppControllerTest {
    private val server = StubServer(AppStart.dataDir).start(0)

    @After
    fun tearDown() {
        AppStart.stop()
        server.stop()
    }

    @Test
    fun startsWithNoUserStored() {
        // Robolectric has run onCreate with an empty cache.
        assertNotNull(GlobalContext.getOrNull())
        assertFalse(UserInteractor.isLoggedIn)
    }

    @Test
    fun startLoadsTheStoredUser() {
        // The app returned here is the one whose onCreate ran with the stored session, so its
        // locale reflects that user.
        val app = AppStart.start(server, 1)
        assertTrue(UserInteractor.isLoggedIn)
        assertEquals(1, UserInteractor.id)
        assertEquals(Locale("en"), app.locale)
    }
}
