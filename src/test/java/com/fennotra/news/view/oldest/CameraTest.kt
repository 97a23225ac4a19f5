/*
 * Tests the older camera and purchase screens against the served profile. CameraActivity launches
 * an image capture aimed at a FileProvider URI. The test writes a JPEG into that file, returns
 * RESULT_OK, and OldScreens.serveUntil serves requests until the screen shows the recognised word.
 * The count of recognitions left is read as a string from AppController's profile. The purchase
 * tests run CameraPurchaseActivity with BillingService.paid, which @After resets to false. Native
 * graphics mode lets Bitmap.compress write a real JPEG.
 */
package com.fennotra.news.view.oldest

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.comm.DataServiceHelper
import com.fennotra.news.model.VoxyProvider
import com.fennotra.news.purchase.BillingService
import com.fennotra.news.view.activity.CameraActivity
import com.fennotra.news.view.activity.CameraPurchaseActivity
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/** The camera (from the review screen): a photo's word is recognised by the server and saved; more recognitions are bought. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTest : ProfileFetched() {
    @After
    fun unpaid() {
        // paid is shared state, so it is reset after every test and unpaid stays the default.
        BillingService.paid = false
    }

    @Test
    fun aPhotosWordIsRecognisedAndSavedToMyWords() {
        // As on a device, the public pictures folder lies in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        camera.findViewById<View>(R.id.takePicture).performClick()
        // The camera app takes a red picture into the file it was given.
        val capture = shadowOf(camera).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The activity must have passed the URI for exactly this file; the next line checks that,
        // and the test then writes the picture where the activity will look.
        val photo = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Voxy"), "Voxy.jpg")
        assertEquals(FileProvider.getUriForFile(camera, "com.fennotra.news.fileprovider", photo), capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT))
        FileOutputStream(photo).use {
            // An 800 by 600 image filled with one colour, compressed at quality 90.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(210, 30, 40)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // No result data is returned; the activity has to read the picture from the file it
        // supplied.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null)

        OldScreens.serveUntil("the recognised word") { camera.findViewById<TextView>(R.id.cameraResult)?.text?.toString() == "red" }
        // One recognition takes the count from "3", as the unpaid purchase test shows at the
        // start, down to "2".
        assertEquals("2", AppController.getProfile().available_image_units)
        camera.findViewById<View>(R.id.button1).performClick()
        OldScreens.serveUntil("the word among my words") { myWords().contains("red") }
        // Saving the word starts CameraActivity again.
        assertEquals(CameraActivity::class.java.name, shadowOf(camera).nextStartedActivity.component!!.className)
        // The server keeps the count left: the next profile fetch gives no picture back.
        val before = AppController.getProfile()
        DataServiceHelper.getInstance().getProfile()
        // Reference inequality means a newly fetched profile object has replaced the old one.
        OldScreens.serveUntil("the profile again") { AppController.getProfile() !== before }
        assertEquals("2", AppController.getProfile().available_image_units)
    }

    @Test
    fun withNoRecognitionsLeftTheCameraOpensThePurchase() {
        // Set before the activity is built, so the take-picture click sees no recognitions left.
        AppController.getProfile().available_image_units = "0"
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        camera.findViewById<View>(R.id.takePicture).performClick()
        assertEquals(CameraPurchaseActivity::class.java.name, shadowOf(camera).nextStartedActivity.component!!.className)
    }

    @Test
    fun buyingUnpaidBuysNothing() {
        val purchase = Robolectric.buildActivity(CameraPurchaseActivity::class.java).setup().get()
        purchase.findViewById<View>(R.id.buy5).performClick()
        // The main looper is idled so the posted toast and any follow-up run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(purchase.getString(R.string.purchaseNotCompleted), ShadowToast.getTextOfLatestToast())
        // The count stays at "3" and no activity is started.
        assertEquals("3", AppController.getProfile().available_image_units)
        assertNull(shadowOf(AppController.get()).nextStartedActivity)
    }

    @Test
    fun aPaidPurchaseAddsItsRecognitions() {
        BillingService.paid = true
        val purchase = Robolectric.buildActivity(CameraPurchaseActivity::class.java).setup().get()
        purchase.findViewById<View>(R.id.buy20).performClick()
        // 20 bought plus the 3 held gives "23", checked with no idling.
        assertEquals("23", AppController.getProfile().available_image_units)
        val next = shadowOf(AppController.get()).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, next.component!!.className)
        // The restarted camera is told which item was bought.
        assertEquals("camera_20", next.getStringExtra("itemid"))
    }

    /** The saved words, as my words lists them: the passport's ids in the words table. */
    private fun myWords(): List<String> {
        // The passport's word ids are joined with commas to fill the SQL IN list below.
        val ids = AppController.getPassport().wordIds.joinToString(",")
        AppController.get().contentResolver.query(VoxyProvider.WORDS_URI, arrayOf("wordstring"), "_id in ($ids)", null, null)!!.use { c ->
            return List(c.count) { c.moveToPosition(it); c.getString(0) }
        }
    }
}
