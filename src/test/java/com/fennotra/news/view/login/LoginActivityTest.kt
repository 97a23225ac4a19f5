/*
 * Drives the login screen against a local server started through AppStart. The record-audio and
 * notification permissions are granted up front so later screens do not stop to ask. Each test
 * fills the fields through signIn, which presses sign-in only when a password is given, then waits
 * on one of three signals: the activity finishing, a step fragment, or a dialog fragment. The
 * screen after login is found by running SplashActivity on the started intent in followSplash.
 * storeSession logs in through the client directly for the tests that must begin already signed
 * in.
 */
package com.fennotra.news.view.login

import com.fennotra.news.AppStart.waitFor
import android.Manifest
import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.AppStart
import com.fennotra.news.R
import com.fennotra.news.assertShowsArtOrWord
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.view.learnerHome.LearnerHomeActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.AuthRoutes
import server.StubServer

/** Login and logout against the backend stand-in, from the login screen to the screen after it. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port.
        server = StubServer(AppStart.dataDir).start(0)
        // Passing null starts the app with no user signed in.
        AppStart.start(server, null)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        server.stop()
        AppStart.stop()
    }

    @Test
    fun passwordLoginLandsOnHome() {
        // The login activity finishing shows the session was stored. The splash it starts must
        // then route this user to the home.
        val login = signIn("learner@example.org", "secret")
        waitFor { login.isFinishing }
        assertEquals("learner@example.org", UserInteractor.email)
        assertTrue(Interactors.cacheManager.userToken.isNotEmpty())
        assertEquals(LearnerHomeActivity::class.java.name, followSplash(next<SplashActivity>()))
    }

    @Test
    fun wrongPasswordOrEmptyFieldShowsWhy() {
        // With an empty password, pressing sign-in leaves an error on the password field instead
        // of showing a dialog.
        val login = signIn("learner@example.org", "")
        // The logo and the "log in to your account" picture show.
        listOf(R.id.vLogo, R.id.vLoginToAccText).forEach { login.requireViewById<android.view.View>(it).assertShowsArtOrWord() }
        assertNotNull(login.requireViewById<TextView>(R.id.vPasswordText).error)
        login.requireViewById<TextView>(R.id.vPasswordText).text = "wrong"
        login.requireViewById<android.view.View>(R.id.vSignIn).performClick()
        // The wrong password does reach the server. The rejection appears as a fragment in the
        // dialog container, and pressing Try again removes it.
        waitFor { dialog(login) != null }
        assertEquals(login.getString(R.string.invalidCreds), dialog(login)!!.requireView().requireViewById<TextView>(R.id.vMessage).text)
        dialog(login)!!.requireView().requireViewById<android.view.View>(R.id.vTryAgain).performClick()
        waitFor { dialog(login) == null }
        assertTrue(Interactors.cacheManager.userToken.isEmpty())
    }

    @Test
    fun codeSentByEmailSignsInOnce() {
        // No password is given, so sign-in is not pressed, and the flow starts from the send-code
        // button instead.
        val login = signIn("learner@example.org", null)
        login.requireViewById<android.view.View>(R.id.vSendCode).performClick()
        waitFor { step(login) is LoginTextCodeFragment }
        // The code the server recorded for this address is read back and typed in, as the user
        // would copy it from the email.
        val code = AuthRoutes.sentCode("learner@example.org")
        login.requireViewById<TextView>(R.id.vCodeText).text = code
        login.requireViewById<android.view.View>(R.id.vSubmit).performClick()
        waitFor { login.isFinishing }
        // Once used, the code is no longer held for the address, so the same code cannot sign in a
        // second time.
        assertNull(AuthRoutes.sentCode("learner@example.org"))
        assertEquals(1, UserInteractor.id)
        next<SplashActivity>()
    }

    @Test
    fun userWhoMustSetPasswordSetsItFirst() {
        // This seeded account must set a password, so login stops at CreatePasswordFragment
        // instead of finishing.
        val login = signIn("new.password@example.org", "secret")
        waitFor { step(login) is CreatePasswordFragment }
        assertTrue(UserInteractor.user.mustSetPassword)
        login.requireViewById<TextView>(R.id.vNewPasswordText).text = "a-new-secret"
        // The confirmation differs from the new password by one letter, so the first press must
        // fail on the mismatch and the screen must not finish.
        login.requireViewById<TextView>(R.id.vConfirmPasswordText).text = "a-new-secrets"
        login.requireViewById<android.view.View>(R.id.vSetPassword).performClick()
        assertEquals("The two passwords are not the same", login.requireViewById<TextView>(R.id.vConfirmPasswordText).error.toString())
        login.requireViewById<TextView>(R.id.vConfirmPasswordText).text = "a-new-secret"
        login.requireViewById<android.view.View>(R.id.vSetPassword).performClick()
        waitFor { login.isFinishing }
        assertFalse(UserInteractor.user.mustSetPassword)
        assertEquals(LearnerHomeActivity::class.java.name, followSplash(next<SplashActivity>()))
    }

    @Test
    fun logoutEndsOnLogin() {
        storeSession()
        // The session comes from storeSession and logout is called on the app controller directly,
        // not through any screen.
        AppController.get().logout()
        // The database is cleared a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(Interactors.cacheManager.userToken.isEmpty())
        assertEquals(0, UserInteractor.id)
        // With the session gone, a fresh splash must route to login.
        assertEquals(LoginActivity::class.java.name, followSplash(android.content.Intent(app, SplashActivity::class.java)))
    }

    @Test
    fun expiredTokenEndsOnLogin() {
        storeSession()
        // A token the server does not accept makes the next request return 401, and that response
        // must end the session.
        Interactors.cacheManager.userToken = "expired"
        assertEquals(401, Interactors.client.getUserVPAs().execute().code())
        // Idling runs any work the 401 reply posted to the main looper before the user id is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, UserInteractor.id)
        assertEquals(LoginActivity::class.java.name, followSplash(next<SplashActivity>()))
    }

    /** The login screen with the fields filled in; with a password, sign in is pressed. */
    private fun signIn(email: String, password: String?): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.requireViewById<TextView>(R.id.vEmailText).text = email
        if (password != null) {
            login.requireViewById<TextView>(R.id.vPasswordText).text = password
            login.requireViewById<android.view.View>(R.id.vSignIn).performClick()
        }
        return login
    }

    private fun storeSession() {
        val session = runBlocking { Interactors.client.login("learner@example.org", "secret") }
        Interactors.cacheManager.userToken = session.token
        Interactors.cacheManager.user = session.user
        UserInteractor.recreate()
    }

    /**
     * The current login step is whichever fragment sits in the fragment container. Dialogs use the
     * separate dialog container.
     */
    private fun step(login: LoginActivity) = login.supportFragmentManager.findFragmentById(R.id.vFragmentContainer)

    private fun dialog(login: LoginActivity) = login.supportFragmentManager.findFragmentById(R.id.vDialogContainer)

    /** The next activity started, which must be an [A]; its intent. */
    private inline fun <reified A : Activity> next() = shadowOf(app).nextStartedActivity.also {
        // Fails when nothing was started, because the class name is then null.
        assertEquals(A::class.java.name, it?.component?.className)
    }

    /** Runs the splash on [intent] and answers the class of the screen it routes to. */
    private fun followSplash(intent: android.content.Intent): String? {
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        var started: android.content.Intent? = null
        // Each try advances the main looper by 500 ms and takes the next started intent. waitFor
        // repeats this until some screen has been started.
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            started = shadowOf(app).nextStartedActivity
            started != null
        }
        // Only the class name is returned; the intent itself is dropped.
        return started!!.component?.className
    }
}
