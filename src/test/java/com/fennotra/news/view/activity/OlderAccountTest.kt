/*
 * Drives the older account screens of a signed-in learner through Robolectric activities and
 * checks what they show and start. Each test builds its activity with setup(), taps or types
 * through the views, and waits with waitFor for work that finishes after a click. It then reads
 * the screen, the next started activity, the latest toast or the app's cached state. The help and
 * terms checks share page(), which fires the WebView's page-finished callback by hand. The terms
 * URL carries fields from the preferences, so requestPreferences must have delivered them before
 * that screen opens.
 */
package com.fennotra.news.view.activity

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.AppStart
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.SignedInTest
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.model.Fue
import com.fennotra.news.view.fragment.tutoring.GoogleConnect
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.gson.Gson
import java.io.File
import android.Manifest
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The older account screens of a signed-in learner: the first-use wizard, my account, help and terms. */
@RunWith(RobolectricTestRunner::class)
class OlderAccountTest : SignedInTest() {
    /**
     * Clicks the first child whose text equals text exactly; every child must be a TextView or the
     * cast throws, and when nothing matches, first throws NoSuchElementException.
     */
    private fun LinearLayout.tap(text: String) =
        (0 until childCount).map { getChildAt(it) as TextView }.first { it.text == text }.performClick()

    @Test
    fun firstUseWizardWalksItsStepsToTheCourse() {
        // Seeds the first-use questionnaire before the activity starts: the fixture file holds
        // only the questionnaire, so it is wrapped in an object under the questionnaire key for
        // Gson to map onto Fue.
        AppController.get().setFue(Gson().fromJson("{\"questionnaire\": ${File(AppStart.dataDir, "fue.json").readText()}}", Fue::class.java))
        val fue = Robolectric.buildActivity(FueActivity::class.java).setup().get()
        // A lambda rather than a value, because the options container is looked up again after
        // each step, when it holds that step's children.
        val options = { fue.findViewById<LinearLayout>(R.id.fue_options) }
        options().tap("Intermediate")
        // The goals step is recognised by its options turning into check boxes, which lets two
        // goals be ticked before Next.
        waitFor("goals") { options().getChildAt(0) is CheckBox }
        options().tap("English for work")
        options().tap("Travel with confidence")
        fue.findViewById<View>(R.id.fue_next).performClick()
        waitFor("interests") { fue.findViewById<TextView>(R.id.fue_question_title).text == fue.getString(R.string.fue_interests_question) }
        options().tap("News")
        fue.findViewById<View>(R.id.fue_next).performClick()
        // goalText2 may not exist yet, hence the safe call; the course page is matched by the
        // second chosen goal and the heading with the learner's name together.
        waitFor("course", 300) { fue.findViewById<TextView>(R.id.goalText2)?.text == "Travel with confidence" && fue.findViewById<TextView>(R.id.text).text == "Ana, here is your course" }
        assertEquals("English for work", fue.findViewById<TextView>(R.id.goalText1).text)
        // Only two goals were chosen, so the third goal slot is hidden rather than left empty.
        assertEquals(View.GONE, fue.findViewById<View>(R.id.goalWrapper3).visibility)
        fue.findViewById<Button>(R.id.compareButton).performClick()
        // The compare button starts the upgrade screen and finishes the wizard.
        assertEquals(UpgradeActivity::class.java.name, shadowOf(fue).nextStartedActivity.component!!.className)
        assertTrue(fue.isFinishing)
    }

    @Test
    fun myAccountShowsTheDetailsAndSavesAChange() {
        val account = Robolectric.buildActivity(MyAccountActivity::class.java).setup().get()
        // The account details arrive after the screen opens, so the test waits for the e-mail
        // field before it reads the first name.
        waitFor { account.findViewById<TextView>(R.id.account_email)?.text == "learner@example.org" }
        val firstName = account.findViewById<TextView>(R.id.account_first_name)
        assertEquals("Ana", firstName.text.toString())
        firstName.text = "Anna"
        account.findViewById<View>(R.id.account_save).performClick()
        // The saved toast marks the end of the save; only then is the cached user expected to
        // carry the new first name.
        waitFor { ShadowToast.getTextOfLatestToast() == account.getString(R.string.account_saved) }
        assertEquals("Anna", CacheManager.getInstance().user.firstName)
    }

    /**
     * Robolectric's WebView records loadUrl without loading anything, so page() calls
     * onPageFinished itself with the last loaded URL, then checks that the screen swapped its
     * progress view for the page holder.
     */
    private fun page(activity: android.app.Activity): WebView {
        val holder = activity.findViewById<android.view.ViewGroup>(R.id.fragHolder)
        waitFor { holder.childCount > 0 }
        val web = holder.getChildAt(0) as WebView
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, holder.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.prog).visibility)
        return web
    }

    @Test
    fun helpAndTermsLoadTheirPagesForTheLearner() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        assertEquals("https://support.example/en-us/help", shadowOf(page(help)).lastLoadedUrl)
        // Up, with no drawer here, goes to the declared parent (it throws without one).
        help.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(android.R.id.home))
        // The parent is read back from the manifest through NavUtils and must be the guide screen.
        assertEquals(GuideActivity::class.java.name, androidx.core.app.NavUtils.getParentActivityName(help))
        // The terms URL is built from the cached preferences, so they are fetched and waited for
        // before the terms screen is built.
        VoxyApiHelper.requestPreferences()
        waitFor("preferences") { AppController.get().preferences.email == "learner@example.org" }
        val terms = page(Robolectric.buildActivity(TermsAndConditionsActivity::class.java).setup().get())
        // The learner's e-mail and a premium flag of 0 go into the query string.
        assertEquals("https://support.example/en/terms?email=learner@example.org&premium=0", shadowOf(terms).lastLoadedUrl)
    }

    @Test
    fun googleConnectLinksTheAccountOnlyOnceSignedIn() {
        // The Google dialog needs the accounts permission, granted here on the application.
        shadowOf(AppController.get()).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        val host = Robolectric.buildActivity(MyAccountActivity::class.java).setup().get()
        // executePendingTransactions runs the show at once, so the dialog's view exists when
        // signIn calls requireView.
        val connect = GoogleConnect().also { it.show(host.supportFragmentManager, "google"); host.supportFragmentManager.executePendingTransactions() }
        // Each call clicks the dialog's button and takes the sign-in request it started for a
        // result; taking it removes it from the queue, so each call returns its own request.
        val signIn = {
            connect.requireView().findViewById<View>(R.id.button).performClick()
            shadowOf(host).nextStartedActivityForResult
        }
        // The sign-in service signs nobody in by itself: the dialog stays. A sign-in (set here, as
        // the service's screen would) links the account.
        shadowOf(host).receiveResult(signIn().intent, RESULT_CANCELED, null)
        // A cancelled result leaves the dialog added.
        assertTrue(connect.isAdded)
        val started = signIn()
        FirebaseAuth.getInstance().currentUser = FirebaseUser("g-1", "google-token-1")
        shadowOf(host).receiveResult(started.intent, RESULT_OK, null)
        // The dialog removes itself once the link succeeds, and the association toast follows.
        waitFor("link") { !connect.isAdded }
        assertEquals(host.getString(R.string.associationSuccessful), ShadowToast.getTextOfLatestToast())
        VoxyApiHelper.requestPreferences()
        // Fetching the preferences again shows that the server now holds the token as the Google
        // id.
        waitFor("preferences") { AppController.get().preferences.googleId == "google-token-1" }
        // Signing out again keeps this Firebase user out of later tests.
        FirebaseAuth.getInstance().currentUser = null
    }
}
