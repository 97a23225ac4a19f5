package com.fennotra.news.view.oldest

import android.app.Activity
import android.content.Intent
import com.fennotra.news.AppController
import com.fennotra.news.AppStart
import com.fennotra.news.comm.DataService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Test support for the oldest screens: Robolectric only records the services an app starts, so
 * this runs each DataService request as Android would, while the main looper turns.
 */
object OldScreens {
    /** Runs the DataService requests started so far, and those they lead to, until [condition] holds. */
    fun serveUntil(what: String, condition: () -> Boolean) {
        AppStart.waitFor(what) {
            val app = shadowOf(AppController.get())
            while (true) {
                val intent = app.nextStartedService ?: break
                if (intent.component?.className == DataService::class.java.name) {
                    Robolectric.buildService(DataService::class.java, intent).create().startCommand(0, 1)
                }
            }
            condition()
        }
    }

    /** The activity the given one started last, created and resumed. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")
        check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
