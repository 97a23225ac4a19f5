package com.fennotra.news.view.classes

import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.AppStart
import com.fennotra.news.R
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import com.fennotra.news.view.classes.ClassesFlowSupport.texts
import com.fennotra.news.view.classes.ClassesFlowSupport.waitFor
import com.fennotra.news.view.classes.bookingClassFlow.BookingClassActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** Private classes: the teachers the server finds, and booking one of them through the flow. */
@RunWith(RobolectricTestRunner::class)
class BookPrivateClassTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StubServer(AppStart.dataDir).start(0)
        AppStart.start(server, 1)
    }

    @After
    fun tearDown() {
        AppStart.stop()
        server.stop()
    }

    @Test
    fun browseTeachersAndBookAClass() {
        val home = Robolectric.buildActivity(PrivateClassesActivity::class.java).setup().get()
        val teachers = home.findViewById<RecyclerView>(R.id.at_teachers)
        try { waitFor("teachers") { teachers.adapter?.itemCount ?: 0 > 0 } } catch (e: AssertionError) {
            println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            println("ADAPTER " + teachers.adapter + " vis " + teachers.isShown)
            val c = java.net.URL(server.baseUrl() + "live-instruction/v0/search/teacher/?student_learning_language=en&student_timezone=America/New_York&limit=8&offset=0").openConnection() as java.net.HttpURLConnection
            c.setRequestProperty("Authorization", "Token " + com.fennotra.news.mixin.CacheManager.getInstance().userToken)
            println("HTTP " + c.responseCode + " " + (if (c.responseCode < 400) c.inputStream else c.errorStream).readBytes().decodeToString())
            println("USER " + com.fennotra.news.mixin.CacheManager.getInstance().user)
            throw e
        }
        val first = teachers.items().first()
        println("TEACHER " + first.texts())
        first.findViewById<Button>(R.id.book).performClick()
        val booking: Intent = shadowOf(app).nextStartedActivity
        assertEquals(BookingClassActivity::class.java.name, booking.component?.className)
    }
}
