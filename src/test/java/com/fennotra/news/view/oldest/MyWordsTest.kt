package com.fennotra.news.view.oldest

import android.app.SearchManager
import android.content.Intent
import android.support.v4.view.ViewPager
import android.webkit.WebView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.comm.DataServiceHelper
import com.fennotra.news.model.VoxyProvider
import com.fennotra.news.view.activity.FlashcardActivity
import com.fennotra.news.view.activity.LessonActivity
import com.fennotra.news.view.activity.MyWordsListActivity
import com.fennotra.news.view.activity.WordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyWordsTest : OldScreenTest() {

    @Test
    fun aWordSavedFromALessonIsInMyWordsItsSearchAndTheFlashcards() {
        DataServiceHelper.getInstance().getProfile()
        OldScreens.serveUntil("profile") { AppController.getProfile().difficulty_id != null }
        DataServiceHelper.getInstance().getLessons(1, 2, "test")
        OldScreens.serveUntil("the lessons") {
            AppController.get().contentResolver.query(VoxyProvider.LESSONS_URI, null, null, null, null)!!.use { it.count == 2 }
        }
        val lessonIntent = Intent(AppController.get(), LessonActivity::class.java).putExtra("_id", 101L)
        val lesson = Robolectric.buildActivity(LessonActivity::class.java, lessonIntent).setup().get()
        // The page's link for a marked word, as tapping it hands it to the page's client.
        val page = lesson.findViewById<WebView>(R.id.lessonWebview)
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "word:'>election</b>")
        val word = OldScreens.next(lesson, WordActivity::class.java)
        val translation = word.findViewById<TextView>(R.id.translationString)
        OldScreens.serveUntil("the word") { translation.text.toString() == "eleição" }
        word.findViewById<Button>(R.id.saveWordButton).performClick()
        assertFalse(word.findViewById<Button>(R.id.saveWordButton).isEnabled)

        val myWords = Robolectric.buildActivity(MyWordsListActivity::class.java).setup()
        val list = myWords.get().findViewById<ListView>(android.R.id.list)
        OldScreens.serveUntil("my words") { list.adapter?.count == 1 }
        assertEquals("election", list.adapter.getView(0, null, list).findViewById<TextView>(R.id.wordString).text.toString())
        myWords.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "bud"))
        OldScreens.serveUntil("no match") { list.adapter?.count == 0 }
        myWords.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "elec"))
        OldScreens.serveUntil("the match") { list.adapter?.count == 1 }

        val cards = Robolectric.buildActivity(FlashcardActivity::class.java).setup().get()
        assertEquals("1 of 1", cards.findViewById<TextView>(R.id.pageCount).text.toString())
        val card = cards.supportFragmentManager.fragments.first().view!!
        assertEquals("election", card.findViewById<TextView>(R.id.wordString).text.toString())
        assertEquals("eleição", card.findViewById<TextView>(R.id.translation).text.toString())
    }
}
