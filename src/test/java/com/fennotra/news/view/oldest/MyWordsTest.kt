/*
 * Follows a word from a lesson into the saved-word screens: the word page opened from the lesson's
 * link, the My Words list and its search, and the flashcards. A second test takes the path where a
 * word is looked up by its text. Words and their story sentences come through DataService requests
 * that OldScreens.serveUntil runs, and each wait ends on what a screen shows. The first test also
 * records every data source handed to a MediaPlayer, so a single list shows that the three Listen
 * buttons all play the same clip.
 */
package com.fennotra.news.view.oldest

import android.app.SearchManager
import android.content.Intent
import android.support.v4.view.ViewPager
import android.text.Spanned
import android.text.style.StyleSpan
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MyWordsTest : OldScreenTest() {

    @Test
    fun aWordSavedFromALessonIsInMyWordsItsSearchAndTheFlashcards() {
        DataServiceHelper.getInstance().getProfile()
        OldScreens.serveUntil("profile") { AppController.getProfile().difficulty_id != null }
        DataServiceHelper.getInstance().getLessons(1, 2, "test")
        // Waits until both lessons are stored, so the lesson with id 101 exists when its screen is
        // built.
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
        // The translation field changes only once the word's request returns, so the expected
        // translation is what ends the wait.
        OldScreens.serveUntil("the word") { translation.text.toString() == "eleição" }
        // Listen plays the word's clip, here, in my words and on its flashcard.
        val played = mutableListOf<DataSource>()
        // Each source given to a MediaPlayer is added to played, and each still gets the media
        // info Robolectric needs. The list is checked once, after all three Listen clicks.
        ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo(100, 0) }
        word.findViewById<Button>(R.id.playButton).performClick()
        word.findViewById<Button>(R.id.saveWordButton).performClick()
        // Saving leaves the button disabled, so the same screen cannot save the word twice.
        assertFalse(word.findViewById<Button>(R.id.saveWordButton).isEnabled)
        // A word the server does not know says so and cannot be saved.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "word:'>Sunday</b>")
        val unknown = OldScreens.next(lesson, WordActivity::class.java)
        // The text is compared with the app's own wordUnknown string rather than a literal, so the
        // wait follows the resource text.
        OldScreens.serveUntil("the unknown word") { unknown.findViewById<TextView>(R.id.translationString).text.toString() == unknown.getString(R.string.wordUnknown) }
        assertFalse(unknown.findViewById<Button>(R.id.saveWordButton).isEnabled)

        // The controller is kept, not only the activity, because the searches below are delivered
        // to it with newIntent.
        val myWords = Robolectric.buildActivity(MyWordsListActivity::class.java).setup()
        val list = myWords.get().findViewById<ListView>(android.R.id.list)
        OldScreens.serveUntil("my words") { list.adapter?.count == 1 }
        val row = list.adapter.getView(0, null, list)
        assertEquals("election", row.findViewById<TextView>(R.id.wordString).text.toString())
        row.findViewById<Button>(R.id.playButton).performClick()
        // "bud" matches no saved word and empties the list. "elec" is a prefix of election and
        // brings its row back.
        myWords.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "bud"))
        OldScreens.serveUntil("no match") { list.adapter?.count == 0 }
        myWords.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "elec"))
        OldScreens.serveUntil("the match") { list.adapter?.count == 1 }

        val cards = Robolectric.buildActivity(FlashcardActivity::class.java).setup().get()
        // One saved word gives one card, counted as "1 of 1".
        assertEquals("1 of 1", cards.findViewById<TextView>(R.id.pageCount).text.toString())
        val card = cards.supportFragmentManager.fragments.first().view!!
        assertEquals("election", card.findViewById<TextView>(R.id.wordString).text.toString())
        assertEquals("eleição", card.findViewById<TextView>(R.id.translation).text.toString())
        card.findViewById<Button>(R.id.playButton).performClick()
        // The three plays come from the word screen, the My Words row and the card, all with the
        // same clip from the test server. The list has no other entry, so the unknown word played
        // nothing.
        assertEquals(List(3) { DataSource.toDataSource(server.baseUrl() + "files/clip.wav") }, played)
        // The card's back shows the story's sentence with the word, and only the word, in bold.
        val story = card.findViewById<ListView>(android.R.id.list)
        OldScreens.serveUntil("the story's sentence") { story.adapter?.count == 1 }
        val sentence = story.adapter.getView(0, null, story).findViewById<TextView>(R.id.articleText).text as Spanned
        assertEquals("The city held an election on Sunday.", sentence.trim().toString())
        // Collects the text under each StyleSpan. A single "election" means only the word itself
        // is bold.
        assertEquals(listOf("election"), sentence.getSpans(0, sentence.length, StyleSpan::class.java).map { sentence.substring(sentence.getSpanStart(it), sentence.getSpanEnd(it)) })
    }

    @Test
    fun aWordSavedFromALookupHasItsStoryOnItsFlashcard() {
        DataServiceHelper.getInstance().getProfile()
        OldScreens.serveUntil("profile") { AppController.getProfile().difficulty_id != null }
        val intent = Intent(AppController.get(), WordActivity::class.java).putExtra("wordstring", "council")
        val word = Robolectric.buildActivity(WordActivity::class.java, intent).setup().get()
        OldScreens.serveUntil("the word") { word.findViewById<TextView>(R.id.translationString).text.toString() == "conselho" }
        word.findViewById<Button>(R.id.saveWordButton).performClick()

        // The flashcards are built straight after the save click, with no wait in between.
        val card = Robolectric.buildActivity(FlashcardActivity::class.java).setup().get().supportFragmentManager.fragments.first().view!!
        assertEquals("council", card.findViewById<TextView>(R.id.wordString).text.toString())
        val story = card.findViewById<ListView>(android.R.id.list)
        OldScreens.serveUntil("the story's sentence") { story.adapter?.count == 1 }
        val sentence = story.adapter.getView(0, null, story).findViewById<TextView>(R.id.articleText).text
        assertEquals("The new council will meet next week to plan the budget.", sentence.trim().toString())
    }
}
