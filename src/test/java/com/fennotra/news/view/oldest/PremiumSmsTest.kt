/*
 * Checks both directions of the premium SMS exchange under Robolectric. The outgoing direction is
 * read back from the shadow SmsManager's last sent message. The incoming direction is fed to
 * PremiumReceiver as a hand-built PDU intent, and the receiver's result is read from the
 * application's next started activity. Both tests check that the profile's trial flag stays
 * "false", whatever was sent.
 */
package com.fennotra.news.view.oldest

import android.content.Intent
import android.provider.Telephony
import android.view.View
import android.widget.TextView
import android.widget.ProgressBar
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.sms.PremiumReceiver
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
        // lastSentTextMessageParams holds only the most recent sendTextMessage call, so this is
        // the single message the click sent.
        val sent = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams
        assertEquals(sms.getString(R.string.com_slooce_premium_shortcode), sent.destinationAddress)
        assertEquals(sms.getString(R.string.slooceDevKeyword), sent.text)
        assertEquals(1, sms.findViewById<ProgressBar>(R.id.psmsProgress).progress)
        assertFalse(sms.isFinishing)
        assertEquals("false", AppController.getProfile().is_trial)
        assertFalse(AppController.getIsPremium())
        assertNull(shadowOf(sms).nextStartedActivity)
    }

    @Test
    fun theShortCodesOfferIsShownAndAcceptedBySms() {
        val app = AppController.get()
        val shortCode = app.getString(R.string.com_slooce_premium_shortcode)
        // A message from the short code makes the receiver start the offer screen, with the
        // message text in its intent.
        PremiumReceiver().onReceive(app, incomingSms(shortCode, "Reply YES to get premium news for 1.99 a week"))
        val offer = shadowOf(app).nextStartedActivity
        assertEquals(PremiumSmsActivity::class.java.name, offer.component!!.className)
        // Building the activity from the receiver's own intent is what carries the offer's text
        // into smsDescription.
        val sms = Robolectric.buildActivity(PremiumSmsActivity::class.java, offer).setup().get()
        assertEquals("Reply YES to get premium news for 1.99 a week", sms.findViewById<TextView>(R.id.smsDescription).text.toString())
        sms.findViewById<View>(R.id.psmsButton).performClick()
        val sent = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams
        assertEquals(shortCode to "YES", sent.destinationAddress to sent.text)
        assertEquals("false", AppController.getProfile().is_trial)
        // A message from anyone else is not the short code's.
        PremiumReceiver().onReceive(app, incomingSms("5550100", "Subscription CONFIRMED"))
        // nextStartedActivity removes what it returns; the offer was taken at 149, so null here
        // means the second message started nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** An SMS-DELIVER PDU (GSM 7-bit, no service centre) from the sender, as the radio hands it in. */
    private fun incomingSms(from: String, text: String): Intent {
        // Written in order: the header bytes, the sender as swapped digit pairs, more fixed bytes
        // ending in the text's character count, then the text packed seven bits per character.
        val pdu = java.io.ByteArrayOutputStream()
        pdu.write(byteArrayOf(0x00, 0x04, from.length.toByte(), 0x81.toByte()))
        // An odd number of digits is padded with F, for example "5550100" becomes "5550100F".
        val digits = if (from.length % 2 == 1) from + "F" else from
        // Each pair is written with its second digit in the high nibble: "55","50","10","0F" give
        // 0x55, 0x05, 0x01, 0xF0. F is not a decimal digit, so digitToIntOrNull gives null and 15
        // is used.
        for (k in digits.indices step 2) pdu.write(((digits[k + 1].digitToIntOrNull() ?: 15) shl 4) or digits[k].digitToInt())
        pdu.write(byteArrayOf(0x00, 0x00, 0x42, 0x50, 0x21, 0x90.toByte(), 0x00, 0x00, 0x00, text.length.toByte()))
        var bits = 0L
        var count = 0
        for (c in text) {
            // Each character's code is added above the bits already buffered; a full byte is
            // written whenever eight bits are waiting. "YES" gives 0xD9 and 0xE2, and then 0x14
            // from the leftover bits.
            bits = bits or (c.code.toLong() shl count)
            count += 7
            while (count >= 8) { pdu.write((bits and 0xff).toInt()); bits = bits shr 8; count -= 8 }
        }
        if (count > 0) pdu.write((bits and 0xff).toInt())
        // "pdus" and "format" are the extras that Telephony.Sms.Intents.getMessagesFromIntent
        // reads to rebuild the message.
        return Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", arrayOf<Any>(pdu.toByteArray())).putExtra("format", "3gpp")
    }
}
