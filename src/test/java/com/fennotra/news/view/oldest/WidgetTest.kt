package com.fennotra.news.view.oldest

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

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

    @Test
    @Config(shadows = [ProviderWideUpdates::class])
    fun placedBeforeAnyStoryItShowsTheHeadlinesOnceTheyArrive() {
        val app = AppController.get()
        // The manifest's receivers of the app's refresh, registered as Android would (Robolectric leaves them out here).
        for (receiver in app.packageManager.queryBroadcastReceivers(Intent(REFRESH).setPackage(app.packageName), 0)) {
            app.registerReceiver(Class.forName(receiver.activityInfo.name).newInstance() as BroadcastReceiver, IntentFilter(REFRESH), Context.RECEIVER_EXPORTED)
        }
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val placed = widgets.createWidget(VoxyWidgetTall::class.java, R.layout.widgettalllayout)
        OldScreens.serveUntil("the headline on the widget") {
            widgets.getViewFor(placed).findViewById<TextView>(R.id.tall_widgettitle).text.toString() == "City votes on a new council"
        }
    }
}

private const val REFRESH = "INTENT_REFRESH_LESSON"

/** What the launcher does with an update for all of a provider's widgets, which Robolectric leaves out: each placed widget gets the views. */
@Implements(AppWidgetManager::class)
class ProviderWideUpdates : ShadowAppWidgetManager() {
    @Implementation
    protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
}
