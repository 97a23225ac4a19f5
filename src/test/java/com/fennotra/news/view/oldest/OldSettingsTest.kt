/*
 * Checks the old settings screens: the notifications checkbox, a native-language choice that must
 * survive a later profile fetch, and the mail to the teachers. Preference rows are clicked through
 * PreferenceScreen.onItemClick, at the position found in the root adapter, as a tap on the list
 * would. The language test sends the choice, then fetches the profile again. Each time it waits
 * for AppController to hold a different profile object, so the last assertion reads what the
 * second fetch left.
 */
package com.fennotra.news.view.oldest

import android.app.AlertDialog
import android.content.Intent
import android.preference.CheckBoxPreference
import android.preference.ListPreference
import android.widget.Button
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.comm.DataServiceHelper
import com.fennotra.news.persistence.CacheManager
import com.fennotra.news.view.activity.ContactProfessorActivity
import com.fennotra.news.view.activity.PreferencesActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OldSettingsTest : OldScreenTest() {

    @Test
    fun preferencesSaveTheNotificationSetting() {
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        val check = prefs.findPreference("notificationPref") as CheckBoxPreference
        val screen = prefs.preferenceScreen
        // The checkbox's row is found by identity, so the click lands on it whatever rows come
        // before it.
        val position = (0 until screen.rootAdapter.count).first { screen.rootAdapter.getItem(it) === check }
        screen.onItemClick(prefs.listView, null, position, 0)
        // One click must leave the box unchecked, so it starts checked. The setting is also read
        // back through CacheManager.
        assertFalse(check.isChecked)
        assertFalse(CacheManager.getInstance().areNotificationEnabled())
    }

    @Test
    fun theNativeLanguageChosenOutlastsTheNextProfileFetch() {
        DataServiceHelper.getInstance().getProfile()
        // Native language "3" after the first fetch is the starting value that the choice must
        // replace.
        OldScreens.serveUntil("the profile") { AppController.get().getNativeLanguage() == "3" }
        val prefs = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        val language = prefs.findPreference("NativeLanguage") as ListPreference
        val screen = prefs.preferenceScreen
        screen.onItemClick(prefs.listView, null, (0 until screen.rootAdapter.count).first { screen.rootAdapter.getItem(it) === language }, 0)
        // Spanish, in the list the preference opens; the list's close, which it posts to a window Robolectric does not attach, is done here.
        val list = ShadowDialog.getLatestDialog() as AlertDialog
        // findIndexOfValue finds the row of the value "2" among the entries, so the click does not
        // depend on the list's order.
        shadowOf(list).clickOnItem(language.findIndexOfValue("2"))
        list.dismiss()
        val chosen = AppController.getProfile()
        // The choice counts as sent once AppController holds a new profile object. The reference
        // check with !== catches this even when the fields are equal.
        OldScreens.serveUntil("the choice sent") { AppController.getProfile() !== chosen }
        // The dashboard it goes back to fetches the profile again.
        val sent = AppController.getProfile()
        DataServiceHelper.getInstance().getProfile()
        // The assertion runs only after the refetched profile has replaced the sent one, so it
        // reads the language that fetch left.
        OldScreens.serveUntil("the profile again") { AppController.getProfile() !== sent }
        assertEquals("2", AppController.get().getNativeLanguage())
    }

    @Test
    fun contactProfessorWritesToTheTeachers() {
        val contact = Robolectric.buildActivity(ContactProfessorActivity::class.java).setup().get()
        contact.findViewById<Button>(R.id.tutorButton).performClick()
        // The button is expected to open a chooser that wraps the send intent, not a mail app
        // directly.
        val chooser = shadowOf(contact).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertArrayEquals(arrayOf("teachers@news.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("A question for a teacher", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
