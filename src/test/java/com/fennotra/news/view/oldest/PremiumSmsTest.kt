package com.fennotra.news.view.oldest

import android.view.View
import android.widget.ProgressBar
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.view.activity.PremiumSmsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.telephony.SmsManager

/** Premium by SMS: the offer request goes to the short code; nothing subscribes the learner by itself. */
@RunWith(RobolectricTestRunner::class)
class PremiumSmsTest : ProfileFetched() {
    @Test
    fun sendsTheOfferRequestAndStaysUnsubscribed() {
        val sms = Robolectric.buildActivity(PremiumSmsActivity::class.java).setup().get()
        sms.findViewById<View>(R.id.psmsButton).performClick()
        val sent = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams
        assertEquals(sms.getString(R.string.com_slooce_premium_shortcode), sent.destinationAddress)
        assertEquals(sms.getString(R.string.slooceDevKeyword), sent.text)
        assertEquals(1, sms.findViewById<ProgressBar>(R.id.psmsProgress).progress)
        assertFalse(sms.isFinishing)
        assertEquals("false", AppController.getProfile().is_trial)
        assertFalse(AppController.getIsPremium())
        assertNull(shadowOf(sms).nextStartedActivity)
    }
}
