package com.fennotra.news.view.oldest

import android.app.Activity
import android.content.Intent
import com.fennotra.news.AppController
import com.fennotra.news.AppStart
import com.fennotra.news.SignedInTest
import com.fennotra.news.comm.DataService
import com.fennotra.news.persistence.CacheManager
import org.junit.Before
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

/**
 * The signed-in start for the oldest screens. The statics that a process starts without (the old
 * cache bound to the first app's context, the old profile and passport) are dropped, as a new
 * process would, since Robolectric keeps them from an earlier test.
 */
abstract class OldScreenTest : SignedInTest() {
    @Before
    fun freshProcessStatics() {
        for ((type, field) in listOf(CacheManager::class.java to "instance", AppController::class.java to "profile", AppController::class.java to "passport")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }
}
