package com.fennotra.news.view.oldest

import com.fennotra.news.AppController
import com.fennotra.news.SignedInTest
import com.fennotra.news.mixin.Vars
import com.fennotra.news.view.activity.FacebookActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Facebook sign-in: refused here, the screen ends with the failure code its caller reads. */
@RunWith(RobolectricTestRunner::class)
class FacebookTest : SignedInTest() {
    @Test
    fun signInIsRefused() {
        // As Android 14 does for an app that targets it (the manifest's SDK 34, which Robolectric reads as 24 here), a receiver registered without its export flag throws.
        AppController.get().applicationInfo.targetSdkVersion = 34
        System.setProperty("robolectric.validateReceiverExportFlags", "true")
        val facebook = try {
            Robolectric.buildActivity(FacebookActivity::class.java).setup().get()
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags")
        }
        assertTrue(facebook.isFinishing)
        assertEquals(Vars.FACEBOOK_AUTH_FAILURE, shadowOf(facebook).resultCode)
    }
}
