package com.fennotra.news.view.oldest

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.VoxyWidgetTall
import com.fennotra.news.model.VoxyProvider
import com.fennotra.news.view.activity.LessonActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home-screen widget: its update shows the served headline, which opens the story. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest : ProfileFetched() {
    @Test
    fun theUpdateShowsTheServedHeadline() {
        val app = AppController.get()
        val widgets = AppWidgetManager.getInstance(app)
        // The system's update asks for the headlines; once they are in, the widget's views show the newest.
        VoxyWidgetTall().onUpdate(app, widgets, intArrayOf(1))
        OldScreens.serveUntil("the headlines") {
            app.contentResolver.query(VoxyProvider.LESSONS_URI, null, "cat_id = 1", null, null)!!.use { it.count > 0 }
        }
        val widget = VoxyWidgetTall.updateWidgetContent(app, widgets).apply(app, FrameLayout(app))
        assertEquals("City votes on a new council", widget.findViewById<TextView>(R.id.tall_widgettitle).text.toString())
        widget.findViewById<View>(R.id.tall_headlineContainer).performClick()
        val story = shadowOf(app).nextStartedActivity
        assertEquals(LessonActivity::class.java.name, story.component!!.className)
        assertEquals(101L, story.getLongExtra("_id", 0))
    }
}
