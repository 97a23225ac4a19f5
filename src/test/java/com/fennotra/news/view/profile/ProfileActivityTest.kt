/*
 * Tests the profile screen against the server signed in by SignedInTest. Each step goes through
 * the click and text helpers, which wait for the view to exist before touching it. Failures are
 * read from the latest toast, which carries the server's message. The controller kept from setup
 * lets a test rebuild the activity, as a screen turn would, and check that no toast shows again.
 */
package com.fennotra.news.view.profile

import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.SignedInTest
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Profile changes reach the backend stand-in, and its answer is shown. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest : SignedInTest() {
    /**
     * Kept so that recreate() can rebuild the same screen later in the test.
     */
    private lateinit var controller: ActivityController<ProfileActivity>
    private lateinit var profile: ProfileActivity

    @Before
    fun openProfile() {
        controller = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        profile = controller.get()
    }

    @Test
    fun profileUpdateReachesTheServer() {
        click(R.id.vEdit)
        text(R.id.vEditFirstName, "Ada")
        text(R.id.vEditTimeZone, "Mars/Base")
        click(R.id.vSaveButton)
        // A rejected save is not final: the same form is corrected and saved again below, with
        // "Ada" still entered.
        waitFor { ShadowToast.getTextOfLatestToast() == "Unknown time zone: Mars/Base" }

        text(R.id.vEditTimeZone, "Europe/Lisbon")
        click(R.id.vSaveButton)
        waitFor { ShadowToast.getTextOfLatestToast() == profile.getString(R.string.home_profile_updated) }
        waitFor { profile.findViewById<TextView>(R.id.vTimeZone)?.text == "Europe/Lisbon" }
        assertEquals("Ada", profile.findViewById<TextView>(R.id.vFirstName)!!.text)
        // The saved time zone must also reach the cached user, not just the screen.
        assertEquals("Europe/Lisbon", Interactors.cacheManager.user.timezone)

        // A turn doesn't tell the outcome again.
        val told = ShadowToast.shownToastCount()
        // recreate() destroys the activity and builds it again, as a configuration change would;
        // any toast shown on rebuild would raise the count.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(told, ShadowToast.shownToastCount())
    }

    @Test
    fun passwordChangeNeedsTheCurrentPassword() {
        // Read straight from the client for user 1, so the login at the end can use the account's
        // real email.
        val email = runBlocking { Interactors.client.getUserInfo(1) }.email
        click(R.id.vResetPasswordButton)
        text(R.id.vEnterPasswordText, "not-the-password")
        text(R.id.vNewPasswordText, "a-new-secret")
        text(R.id.vConfirmPasswordText, "a-new-secret")
        click(R.id.vContinueButton)
        waitFor { ShadowToast.getTextOfLatestToast() == "Current password is incorrect" }

        // Only the current password is corrected; the new and confirm fields keep "a-new-secret".
        text(R.id.vEnterPasswordText, "secret")
        click(R.id.vContinueButton)
        // The login that follows throws if the server refuses the new password.
        waitFor { ShadowToast.getTextOfLatestToast() == "Password updated" }
        // The server now takes the new password.
        runBlocking { Interactors.client.login(email, "a-new-secret") }
    }

    /**
     * The view may appear only after earlier posted work runs, so it is waited for first; idle()
     * then runs what the click posted.
     */
    private fun click(id: Int) {
        waitFor { profile.findViewById<View>(id) != null }
        profile.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sets the text directly, without running the looper, so it takes effect only when a later
     * click or save reads the field.
     */
    private fun text(id: Int, value: String) {
        waitFor { profile.findViewById<View>(id) != null }
        profile.findViewById<TextView>(id)!!.text = value
    }
}
