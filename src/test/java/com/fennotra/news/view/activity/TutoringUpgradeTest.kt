/*
 * Checks the tutoring credit pack screen and its purchase flow through
 * IInAppBillingService.Stub.service, a settable service that the test swaps. open() fetches the
 * preferences, builds the screen and waits for the first pack page. close() destroys the activity,
 * restores the unpaid service and clears the server's paid record. An unpaid purchase starts
 * nothing. A paying service leads to a started purchase, then a result the test delivers, a server
 * credit, a consumed token and a thanks dialog.
 */
package com.fennotra.news.view.activity

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.android.vending.billing.IInAppBillingService
import com.fennotra.news.AppController
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.SignedInTest
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.view.fragment.PostConversionDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.TutoringRoutes

/** The tutoring credit packs and their purchase through the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class TutoringUpgradeTest : SignedInTest() {
    private var controller: ActivityController<TutoringUpgradeActivity>? = null
    /**
     * Purchase tokens the paying service was asked to consume; JUnit makes a new instance for each
     * test, so the list starts empty.
     */
    private val consumed = mutableListOf<String>()

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        // Puts the unpaid service back so that a paying one set by a test does not carry over.
        IInAppBillingService.Stub.service = IInAppBillingService.Unpaid()
        TutoringRoutes.PAID.clear()
    }

    private fun open(): TutoringUpgradeActivity {
        VoxyApiHelper.requestPreferences()
        waitFor("preferences") { AppController.get().cacheManager.preferences != null }
        return Robolectric.buildActivity(TutoringUpgradeActivity::class.java).setup().also { controller = it }.get().also { a -> waitFor("the first pack") { a.card(0) != null } }
    }

    /**
     * The view of the pack page with that index, or null until the pager has created it.
     */
    private fun TutoringUpgradeActivity.card(page: Int) = supportFragmentManager.fragments
        .filterIsInstance<TutoringUpgradeActivity.TutorCreditAdapter.TutorCreditFragment>().firstOrNull { it.index == page }?.view

    @Test
    fun theUpgradeListsThePacksAndAnUnpaidPurchaseBuysNothing() {
        val a = open()
        val pager = a.findViewById<ViewPager>(R.id.pager)
        val titles = (0 until pager.adapter!!.count).map { page ->
            pager.currentItem = page
            waitFor("pack $page") { a.card(page) != null }
            a.card(page)!!.run { listOf(R.id.fronttitle, R.id.totalPrice, R.id.percentOff, R.id.monthlyPrice).map { findViewById<TextView>(it).text.toString() } }
        }
        assertEquals(listOf("10 credits", "5 credits", "1 credit"), titles.map { it[0] })
        assertEquals(listOf("Total price: \$96.00", "Total price: \$54.00", "Total price: \$12.00"), titles.map { it[1] })
        // 96 dollars for 10 credits is 9.60 a credit, which is 20% off the single credit at 12.
        assertEquals("\$12.00 20% off", titles[0][2])
        assertEquals("Per credit: \$9.60", titles[0][3])

        a.card(2)!!.findViewById<TextView>(R.id.upbutton).performClick()
        // With the unpaid service no purchase is started, the credits stay at 4 and nothing is
        // paid on the server.
        assertNull(shadowOf(a).lastIntentSenderRequest)
        assertEquals(4, AppController.get().preferences.availableTutoringCredits)
        assertTrue(TutoringRoutes.PAID.isEmpty())
    }

    @Test
    fun aPaidPurchaseIsCreditedOnTheServerConsumedAndAdded() {
        // The test's own billing service: it pays, as the Play Store does once the buyer confirms.
        IInAppBillingService.Stub.service = object : IInAppBillingService {
            override fun getBuyIntent(apiVersion: Int, packageName: String, sku: String, type: String, developerPayload: String) = Bundle().apply {
                putInt("RESPONSE_CODE", 0)
                // Response code 0 together with a buy intent is the success case, so the screen
                // starts the purchase.
                putParcelable("BUY_INTENT", PendingIntent.getActivity(AppController.get(), 0, Intent(), PendingIntent.FLAG_IMMUTABLE))
            }
            // Records each consumed token and returns 0.
            override fun consumePurchase(apiVersion: Int, packageName: String, purchaseToken: String) = 0.also { consumed += purchaseToken }
        }
        val a = open()
        a.card(0)!!.findViewById<TextView>(R.id.upbutton).performClick()
        // The purchase is started as an intent sender with request code 1005, which the result
        // below has to match.
        assertEquals(1005, shadowOf(a).lastIntentSenderRequest.requestCode)
        // The test delivers the purchase result: data naming the 10-credit product with its token,
        // and a signature.
        shadowOf(a).callOnActivityResult(1005, Activity.RESULT_OK, Intent()
            .putExtra("INAPP_PURCHASE_DATA", """{"orderId":"GPA.1","productId":"tutoring_10_credits","purchaseToken":"tok-1"}""")
            .putExtra("INAPP_DATA_SIGNATURE", "signature"))

        waitFor("the thanks") { a.supportFragmentManager.fragments.any { it is PostConversionDialogFragment } }
        assertEquals(listOf("tok-1"), consumed)
        assertTrue("tok-1" in TutoringRoutes.PAID)
        // The 4 credits held before plus the 10-credit pack give 14.
        assertEquals(14, AppController.get().preferences.availableTutoringCredits)
    }
}
