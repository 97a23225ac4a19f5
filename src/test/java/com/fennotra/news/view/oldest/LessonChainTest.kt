/*
 * Walks the lesson screens end to end, from categories to a story list, a difficulty choice, the
 * loading screen, the lesson page, its picture popup and the scored quiz. A second test covers the
 * easier-difficulty branch. Each hop goes through OldScreens.next, which takes the intent the
 * previous activity started, checks its class and builds that activity from it, so every screen
 * gets the extras its caller really put in. Both tests first fetch the profile and wait until it
 * has a difficulty_id, and every wait on a request runs DataService through OldScreens.serveUntil.
 */
package com.fennotra.news.view.oldest

import android.graphics.drawable.BitmapDrawable
import android.support.v4.view.ViewPager
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.AppStart
import com.fennotra.news.R
import com.fennotra.news.comm.DataServiceHelper
import com.fennotra.news.view.activity.ArticleImagePopupActivity
import com.fennotra.news.view.activity.ChooseDifficultyActivity
import com.fennotra.news.view.activity.LessonActivity
import com.fennotra.news.view.activity.LessonCatListActivity
import com.fennotra.news.view.activity.LessonListActivity
import com.fennotra.news.view.activity.LessonLoadingActivity
import com.fennotra.news.view.activity.QuizActivity
import com.fennotra.news.view.activity.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class LessonChainTest : OldScreenTest() {

    @Test
    fun categoriesToAFreeLessonAndItsScoredQuiz() {
        // The learner's old profile, as the dashboard fetches it: no difficulty chosen yet.
        DataServiceHelper.getInstance().getProfile()
        // Waits until the stored profile has a difficulty_id, the sign that the fetch's result has
        // reached AppController.
        OldScreens.serveUntil("profile") { AppController.getProfile().difficulty_id != null }
        val categories = Robolectric.buildActivity(LessonCatListActivity::class.java).setup().get()
        shadowOf(categories.findViewById<ListView>(R.id.categoryList)).performItemClick(0)
        val lessons = OldScreens.next(categories, LessonListActivity::class.java)
        val list = lessons.findViewById<ListView>(android.R.id.list)
        // The adapter can be null before the headlines arrive, hence the safe call. Two rows are
        // the stories expected for the first category.
        OldScreens.serveUntil("headlines") { list.adapter?.count == 2 }
        assertEquals("City votes on a new council", list.adapter.getView(0, null, list).findViewById<TextView>(R.id.toptext).text)

        shadowOf(list).performItemClick(0)
        val choose = OldScreens.next(lessons, ChooseDifficultyActivity::class.java)
        choose.findViewById<Button>(R.id.advancedButton).performClick()
        val loading = OldScreens.next(choose, LessonLoadingActivity::class.java)
        // The loading screen starts the lesson only after its own work is done, so this waits,
        // with the limit of 200 given to AppStart.waitFor, until an activity has been started
        // before OldScreens.next takes it.
        AppStart.waitFor("the lesson", 200) { shadowOf(loading).peekNextStartedActivity() != null }
        val lesson = OldScreens.next(loading, LessonActivity::class.java)
        // lastLoadDataWithBaseURL holds the HTML the lesson handed to the WebView, so the page can
        // be checked as text without any rendering.
        val page = shadowOf(lesson.findViewById<WebView>(R.id.lessonWebview)).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("<h1>City votes on a new council</h1>") && page.contains("'>council</b>"))
        assertTrue(page, shown(page).contains("[picture] Voters chose a new city council on Sunday."))
        // No media controls under a story, and its picture opens in the popup.
        assertEquals(View.GONE, lesson.findViewById<View>(R.id.vPlayer).visibility)
        val webView = lesson.findViewById<WebView>(R.id.lessonWebview)
        // The regex takes the first http link that wraps an image. Handing that link to the page's
        // WebViewClient does what a tap would, and the popup is expected to open from it.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, Regex("<a href=\"(http[^\"]+)\"><img").find(page)!!.groupValues[1])
        val popup = OldScreens.next(lesson, ArticleImagePopupActivity::class.java)
        // The ImageView holds a BitmapDrawable only once the picture has loaded, so the wait ends
        // on the drawable's type.
        OldScreens.serveUntil("the picture") { popup.findViewById<ImageView>(R.id.imageView1).drawable is BitmapDrawable }

        lesson.findViewById<Button>(R.id.startQuizButton).performClick()
        // Robolectric needs media info for each data source a MediaPlayer is given. This gives
        // every source a 100 ms duration and no preparation delay, and it is set before
        // QuizActivity is built.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val quiz = OldScreens.next(lesson, QuizActivity::class.java)
        val pager = quiz.findViewById<ViewPager>(R.id.pager)
        for (question in 0..3) {
            // Page fragments are tagged "android:switcher:<pager id>:<position>", so this fetches
            // the page for the given question by that tag.
            val view = quiz.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$question")!!.view!!
            val answers = listOf(R.id.button_answer1, R.id.button_answer2, R.id.button_answer3, R.id.button_answer4).map { view.findViewById<Button>(it) }
            assertTrue(answers.none { it.text.isBlank() })
            // The first question is missed once, so it does not count.
            if (question == 0) answers.first { it.tag != "CORRECT" }.performClick()
            answers.first { it.tag == "CORRECT" }.performClick()
            // Robolectric draws nothing, so the pager's scroll is stepped here as drawing would.
            AppStart.waitFor("question ${question + 1}", 100) { pager.computeScroll(); pager.scrollX == (question + 1) * pager.width }
        }
        assertEquals("You got 3 out of 4 right", quiz.findViewById<TextView>(R.id.resultsText).text.toString())
    }

    @Test
    fun theEasierChoiceFetchesAndOpensTheStorysEasierVersion() {
        DataServiceHelper.getInstance().getProfile()
        OldScreens.serveUntil("profile") { AppController.getProfile().difficulty_id != null }
        // Waits until this call has left exactly one row in LESSONS_URI, so the story exists
        // before its choice screen is built.
        DataServiceHelper.getInstance().getLessons(1, 1, "test")
        OldScreens.serveUntil("the headline") {
            AppController.get().contentResolver.query(com.fennotra.news.model.VoxyProvider.LESSONS_URI, null, null, null, null)!!.use { it.count == 1 }
        }
        // As the lesson list starts it for the story's published version.
        val intent = android.content.Intent(AppController.get(), ChooseDifficultyActivity::class.java).putExtra("_id", 101L).putExtra("Lesson_Cat_ID", 0)
        // The screen is built directly from the intent the lesson list would send, so this test
        // skips the category and list screens.
        val choose = Robolectric.buildActivity(ChooseDifficultyActivity::class.java, intent).setup().get()
        choose.findViewById<Button>(R.id.intermediateButton).performClick()
        // The next screen starts only after the easier version's request completes, so DataService
        // is run while the test peeks for a started activity.
        OldScreens.serveUntil("the easier version") { shadowOf(choose).peekNextStartedActivity() != null }
        val loading = shadowOf(choose).nextStartedActivity
        assertEquals(LessonLoadingActivity::class.java.name, loading.component!!.className)
        assertEquals(151L, loading.getLongExtra("_id", -1))
        assertEquals("1", AppController.getProfile().difficulty_id)
        // Back at the choice, the published version's quiz still asks its own words.
        choose.findViewById<Button>(R.id.advancedButton).performClick()
        val published = OldScreens.next(choose, LessonLoadingActivity::class.java)
        AppStart.waitFor("the lesson", 200) { shadowOf(published).peekNextStartedActivity() != null }
        val lesson = OldScreens.next(published, LessonActivity::class.java)
        lesson.findViewById<Button>(R.id.startQuizButton).performClick()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val quiz = OldScreens.next(lesson, QuizActivity::class.java)
        val view = quiz.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:0")!!.view!!
        // Only the first question is checked: every one of its four answer buttons must carry
        // text.
        assertTrue(listOf(R.id.button_answer1, R.id.button_answer2, R.id.button_answer3, R.id.button_answer4).none { view.findViewById<Button>(it).text.isBlank() })
    }
}
