/*
 * Runs the older signed-out screens against a StubServer made for each test: pre-login,
 * registration, forgotten password and passwordless sign-in. setUp starts the server, passing 0 as
 * the port, and hands it to AppStart; tearDown stops the app before the server. The helpers start
 * an activity, type into a field by id, and read the class name of the next started activity,
 * which also takes that intent off the queue. Most checks click a button, wait for a toast or for
 * the activity to finish, then check the screen it started and the stored user state.
 */
package com.fennotra.news.view.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.fennotra.news.AppStart
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.model.InstitutionalUrlModel
import com.fennotra.news.view.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.AuthRoutes
import server.StubServer

/** The older sign-in screens, signed out, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OlderSignInTest {
    /**
     * Made fresh for each test in setUp.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer(AppStart.dataDir).start(0)
        AppStart.start(server, null)
    }

    @After
    fun tearDown() {
        AppStart.stop()
        server.stop()
    }

    /**
     * The reified T lets each test name the activity as a type argument; setup() takes it through
     * create, start and resume.
     */
    private inline fun <reified T : Activity> start() = Robolectric.buildActivity(T::class.java).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /**
     * Null when nothing was started; a non-null result is taken off the queue, so a second call
     * looks at the next intent.
     */
    private fun Activity.next(): String? = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun preLoginShowsItsPagesAndSignInChoices() {
        // Cleared first, so the wait below passes only once the screen has fetched the
        // institutional URL again from this server.
        InstitutionalUrlModel.getInstance().url = ""
        val pre = start<PreLoginActivity>()
        val pager = pre.findViewById<ViewPager>(R.id.view_pager)
        // The intro pager holds 8 pages.
        assertEquals(8, pager.adapter!!.count)
        // The title view may not exist right after setup, so the test waits for it before reading
        // it.
        waitFor { pre.findViewById<TextView>(R.id.prelogin_title) != null }
        assertEquals("Learn English your way", pre.findViewById<TextView>(R.id.prelogin_title).text.toString())
        waitFor("institutional URL") { InstitutionalUrlModel.getInstance().url == server.baseUrl() + "sso/form" }
        // The URL is fetched directly from the server to show that it serves the institutional
        // sign-in form.
        assertTrue(java.net.URL(InstitutionalUrlModel.getInstance().url).readText().contains("<h1>Institutional sign-in</h1>"))
        pre.findViewById<View>(R.id.btn_register).performClick()
        assertEquals(RegisterActivity::class.java.name, pre.next())
        pre.findViewById<View>(R.id.btn_sign_in).performClick()
        // Sign-in is started for a result, with request code 33, while register is started
        // plainly.
        val login = shadowOf(pre).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        assertEquals(33, login.requestCode)
    }

    /**
     * Fills every field from the given e-mail and access code, with fixed values for the rest, and
     * clicks Register; the activity is returned so a test can keep typing into it.
     */
    private fun register(email: String, code: String) = start<RegisterActivity>().apply {
        type(R.id.etxt_user_name, "Bia")
        type(R.id.atxt_user_email, email)
        type(R.id.etxt_user_password, "secret1")
        type(R.id.etxt_user_phone, "+55119")
        type(R.id.etxt_access_code, code)
        findViewById<View>(R.id.btn_register).performClick()
    }

    @Test
    fun registerCreatesTheUserAndSignsIn() {
        val register = register("bia@example.org", "FENN-OTRA-2024-OPEN")
        // Registration ends with the screen finishing. By then it has started the first-use
        // wizard, stored the e-mail and a token, and cached a questionnaire of version 2.
        waitFor("registration") { register.isFinishing }
        assertEquals(FueActivity::class.java.name, register.next())
        assertEquals("bia@example.org", UserInteractor.email)
        assertTrue(Interactors.cacheManager.userToken.isNotEmpty())
        assertEquals(2, com.fennotra.news.AppController.get().cacheManager.fue.questionnaire.version)
    }

    @Test
    fun registerRefusesAnInvalidFieldOrAccessCode() {
        // A malformed e-mail sets its error on the e-mail field.
        val register = register("not-an-email", "FENN-OTRA-2024-OPEN")
        assertEquals(register.getString(R.string.invalidUsername), register.findViewById<TextView>(R.id.atxt_user_email).error.toString())
        register.type(R.id.etxt_user_password, "abc")
        register.findViewById<View>(R.id.btn_register).performClick()
        // A password of 3 characters is refused; 4 is the least accepted, and the next step uses
        // exactly 4.
        assertEquals("The password needs at least 4 characters.", register.findViewById<TextView>(R.id.etxt_user_password).error.toString())
        register.type(R.id.etxt_user_password, "abcd")
        // The phone field puts a plus in front of what is typed: 5 shows as +5, and a bracket as
        // +(.
        register.type(R.id.etxt_user_phone, "5")
        assertEquals("+5", register.findViewById<TextView>(R.id.etxt_user_phone).text.toString())
        register.type(R.id.etxt_user_phone, "(")
        assertEquals("+(", register.findViewById<TextView>(R.id.etxt_user_phone).text.toString())
        register.type(R.id.etxt_user_phone, "+55119")
        register.type(R.id.atxt_user_email, "bia@example.org")
        // With every field valid, an access code the server does not know is refused by a toast.
        register.type(R.id.etxt_access_code, "AAAA-BBBB-CCCC-DDDD")
        register.findViewById<View>(R.id.btn_register).performClick()
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == register.getString(R.string.redemptionInvalid) }
        // A valid code with an e-mail that already has an account is refused too.
        register.type(R.id.atxt_user_email, "learner@example.org")
        register.type(R.id.etxt_access_code, "FENN-OTRA-2024-OPEN")
        register.findViewById<View>(R.id.btn_register).performClick()
        waitFor("taken e-mail") { ShadowToast.getTextOfLatestToast() == "An account already exists for this e-mail or access code." }
        // After both refusals no e-mail is stored and no screen has been started.
        assertTrue(UserInteractor.email.isEmpty())
        assertNull(register.next())
    }

    @Test
    fun forgotPasswordSendsForAKnownEmailOnly() {
        val forgot = start<ForgotPasswordActivity>()
        forgot.type(R.id.atxt_user_email, "nobody@example.org")
        forgot.findViewById<View>(R.id.btn_forgot_password).performClick()
        // An unknown e-mail brings only a toast, and the screen stays.
        waitFor { ShadowToast.getTextOfLatestToast() == forgot.getString(R.string.emailNotFound) }
        forgot.type(R.id.atxt_user_email, "learner@example.org")
        forgot.findViewById<View>(R.id.btn_forgot_password).performClick()
        waitFor { forgot.isFinishing }
        // A known e-mail finishes the screen with a toast that adds the address after the sent
        // message, and opens sign-in.
        assertEquals(forgot.getString(R.string.instructionsSent) + " learner@example.org", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, forgot.next())
    }

    @Test
    fun passwordlessSignInSendsACodeToAKnownEmailOnly() {
        val passwordless = start<PasswordlessSignInActivity>()
        passwordless.type(R.id.atxt_user_email, "nobody@example.org")
        passwordless.findViewById<View>(R.id.btn_passwordless_sign_in).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == passwordless.getString(R.string.emailNotFound) }
        passwordless.type(R.id.atxt_user_email, "learner@example.org")
        passwordless.findViewById<View>(R.id.btn_passwordless_sign_in).performClick()
        waitFor { passwordless.isFinishing }
        assertEquals(passwordless.getString(R.string.passwordlessSignInSent), ShadowToast.getTextOfLatestToast())
        // The server keeps the code it sent for the known e-mail.
        assertNotNull(AuthRoutes.sentCode("learner@example.org"))
        assertEquals(LoginActivity::class.java.name, passwordless.next())
    }
}
