/*
 * Drives the old phrasebook screens under Robolectric one screen at a time: each test builds the
 * first activity, waits for its list or button to fill, triggers a tap, then gets the next screen
 * from OldScreens.next, given the current screen and the expected class. Clicks and list loads are
 * posted, not run at once, so every step that starts work runs the main looper (idle or idleFor)
 * before the result is checked. The map test feeds a GPS fix through the shadow LocationManager.
 * It then reads the places back from the MapView's overlays and from the intent that a balloon tap
 * starts.
 */
package com.fennotra.news.view.oldest

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.widget.Button
import android.widget.ListView
import com.fennotra.news.AppController
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.view.activity.GenericWordsListActivity
import com.fennotra.news.view.activity.MapTutorialActivity
import com.fennotra.news.view.activity.NativeItemizedOverlay
import com.fennotra.news.view.activity.NativeMapsActivity
import com.fennotra.news.view.activity.PhraseCategoryActivity
import com.fennotra.news.view.activity.PhrasebookActivity
import com.fennotra.news.view.activity.PhrasebookSubActivity
import com.fennotra.news.view.activity.WordActivity
import com.fennotra.news.view.fragment.GenericWordListFragment
import com.fennotra.news.view.fragment.PhrasebookListFragment
import com.fennotra.news.view.fragment.PhrasebookSubListFragment
import com.google.android.maps.MapView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The phrasebook (Portuguese for seeded user 1): categories, subcategories, situations and their phrases; places near the learner on the map. */
@RunWith(RobolectricTestRunner::class)
class PhrasebookTest : ProfileFetched() {
    @Test
    fun theChainGoesFromCategoriesToPhrases() {
        // setup() takes the activity through create, start and resume, so its fragments exist for
        // findFragmentById.
        val book = Robolectric.buildActivity(PhrasebookActivity::class.java).setup().get()
        val categories = (book.supportFragmentManager.findFragmentById(R.id.lesson_list_fragment) as PhrasebookListFragment).listView
        // The categories load asynchronously; tapping before all six are in would hit an empty or
        // partial list.
        waitFor("the categories") { categories.adapter.count == 6 }
        // Position 1 is the second category, and the next screen takes its title from it: "Food
        // and drink".
        tap(categories, 1)
        val sub = OldScreens.next(book, PhrasebookSubActivity::class.java)
        assertEquals("Food and drink", sub.title)
        val subcategories = (sub.supportFragmentManager.findFragmentById(R.id.lesson_list_fragment2) as PhrasebookSubListFragment).listView
        waitFor("the subcategories") { subcategories.adapter.count == 2 }
        tap(subcategories, 1)
        val situations = OldScreens.next(sub, PhraseCategoryActivity::class.java)
        assertEquals("At the market", situations.title)
        tap(situations.findViewById(R.id.categoryList), 0)
        val phrases = OldScreens.next(situations, GenericWordsListActivity::class.java)
        val words = (phrases.supportFragmentManager.findFragmentById(R.id.words_list_fragment) as GenericWordListFragment).listView
        waitFor("the phrases") { words.adapter.count == 2 }
        // getView with a null convertView inflates each row fresh, so the pairs come from the
        // adapter's data and not from recycled views.
        assertEquals(listOf("apple" to "maçã", "bread" to "pão"), List(2) {
            val row = words.adapter.getView(it, null, words)
            row.findViewById<android.widget.TextView>(R.id.wordString).text.toString() to
                row.findViewById<android.widget.TextView>(R.id.translationString).text.toString()
        })
        // A finger on a phrase's row opens the phrase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // getChildAt only returns laid-out rows, which is why the looper is advanced first; child
        // 0 is the "apple"/"maçã" row checked below.
        val row = words.getChildAt(0)
        // A real tap, unlike the tap helper: a down at 0 ms and an up at 50 ms, 10 px in from the
        // row's left edge and at its vertical centre.
        for ((time, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP)) {
            words.dispatchTouchEvent(MotionEvent.obtain(0, time, action, row.left + 10f, row.top + row.height / 2f, 0))
        }
        // The list posts its item click after the touch, so the clock is moved on a second before
        // the new screen is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val phrase = OldScreens.next(phrases, WordActivity::class.java)
        assertEquals("maçã", phrase.findViewById<android.widget.TextView>(R.id.translationString).text.toString())
        // A phrase has no audio, so Listen is not offered.
        assertFalse(phrase.findViewById<Button>(R.id.playButton).isEnabled)
    }

    @Test
    fun theMapShowsThePlacesNearTheLocation() {
        val book = Robolectric.buildActivity(PhrasebookActivity::class.java).setup().get()
        val locations = AppController.get().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7400; longitude = -74.0050 })
        val mapButton = book.findViewById<Button>(R.id.mapButton)
        // The button reads the number of nearby places followed by the lessons string, for example
        // "3 " plus R.string.lessons for three places.
        OldScreens.serveUntil("the places") { mapButton.text == "3 " + book.getString(R.string.lessons) }
        // The first time, the map's tutorial comes first.
        assertEquals(MapTutorialActivity::class.java.name, shadowOf(book).nextStartedActivity.component!!.className)
        mapButton.performClick()
        val map = OldScreens.next(book, NativeMapsActivity::class.java)
        val mapView = map.findViewById<MapView>(R.id.mapview)
        waitFor("the markers") { mapView.overlays.size == 3 }
        // Each overlay holds one place, as item 0.
        val places = mapView.overlays.map { (it as NativeItemizedOverlay).getItem(0) }
        assertEquals(listOf("Central Market", "Harbor Pharmacy", "Riverside Cafe"), places.map { it.title })
        // E6 values are degrees times one million: 40742000 is 40.742°, near the simulated fix at
        // 40.7400.
        assertEquals(40742000, places[0].point.latitudeE6)
        assertEquals(-74004800, places[0].point.longitudeE6)
        // A place's balloon opens its course.
        (mapView.overlays[0] as NativeItemizedOverlay).tap(0)
        shadowOf(Looper.getMainLooper()).idle()
        val course = shadowOf(map).nextStartedActivity
        assertEquals(PhraseCategoryActivity::class.java.name, course.component!!.className)
        // The default of 0 makes a missing "_id" fail instead of passing; likewise false for
        // FROMMAP below.
        assertEquals(7L, course.getLongExtra("_id", 0))
        assertTrue(course.getBooleanExtra("FROMMAP", false))
    }

    /**
     * performItemClick calls the item-click listener directly, without touch events, and idle()
     * then runs whatever the listener posted, such as starting an activity.
     */
    private fun tap(list: ListView, position: Int) {
        shadowOf(list).performItemClick(position)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
