/*
 * Drives the app screen by screen. It starts a session for the requested user and opens the
 * launcher activity. It then runs the main looper until another activity is requested, records the
 * screen and any showing dialog, and builds the next activity from that request. The loop ends
 * when no request arrives within the waits, or once six shots are taken. Screens and dialogs both
 * count as shots, and each shot prints its shown text and saves a PNG.
 */
package com.fennotra.news

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer

/**
 * The start command (README "Start"): starts stubs/server, runs the app from AppController and its
 * launcher activity for the user named by -Dstart.user (an id from stubs/server/data/users.json, or
 * "none" for signed out), and for each screen it reaches prints the visible text and writes
 * target/start/NN-Screen.png. Runs only when -Dstart.user is given.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = StubServer(AppStart.dataDir).start(0)
    private val app: android.app.Application get() = RuntimeEnvironment.getApplication()
    /**
     * Emptied and recreated each time the class is instantiated, so only this run's images remain.
     */
    private val out = File("target/start").apply { deleteRecursively(); mkdirs() }
    private var shots = 0

    @After
    fun tearDown() {
        server.stop()
        AppStart.stop()
    }

    @Test
    fun start() {
        val user = System.getProperty("start.user")
        // Without the property the test is skipped rather than failed.
        assumeTrue("give -Dstart.user=<id>|none", user != null)
        // A non-numeric value such as none gives null, so no session is stored.
        AppStart.start(server, user!!.toIntOrNull())
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.POST_NOTIFICATIONS)

        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null && shots < 6) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // The request, if any, is kept while the screen is recorded and used after.
            intent = settle()
            show(activity.javaClass.simpleName, activity.window.decorView)
            ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)?.let { show("${activity.javaClass.simpleName}Dialog", it.window!!.decorView) }
            // If the first wait saw no request, one more wait lets late replies start a screen;
            // null ends the loop.
            intent = intent ?: settle()
        }
    }

    /** Runs the main looper (server replies arrive from other threads) until a screen is started or 3 s pass. */
    private fun settle(): Intent? {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // nextStartedActivity hands out each started intent once, so the same request is never
            // followed twice.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun show(name: String, root: View) {
        println("== ${++shots}. $name")
        texts(root).forEach { println("   $it") }
        // A view that was never laid out has zero width, which would give no bitmap size, so it is
        // laid out at 1080 by 1920.
        if (root.width == 0) root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Shot 3 named Home becomes 03-Home.png.
        val file = File(out, "%02d-%s.png".format(shots, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   -> $file")
    }

    private fun texts(v: View): List<String> = when {
        // A hidden view contributes no text for itself or any of its children, and blank texts are
        // dropped.
        !v.isShown -> emptyList()
        v is TextView -> listOfNotNull(v.text?.toString()?.takeIf { it.isNotBlank() })
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
