/*
 * Plays whole lessons in ActivitySequenceActivity under Robolectric and checks the completions the
 * stubbed lesson routes record. open() reaches the player from a hand-made intent, fromHome()
 * through the units home and fromMediaTab() through the catalog's media grid; all three end in
 * play(), which stores the activity in player. In each lesson, start(slot) begins one activity,
 * helpers such as chooseRight or pairAll drive the fragment tagged "current", and done(n) waits
 * for n completion records. shown() reduces a story page's HTML to its visible text.
 */
package com.fennotra.news.view.activity

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.fennotra.news.AppController
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.SignedInTest
import com.fennotra.news.model.Preferences
import com.fennotra.news.touchCentre
import com.fennotra.news.model.VoxyResource
import com.fennotra.news.view.fragment.activities.QuizActivityFragment
import com.fennotra.news.view.fragment.activities.ResourceFragment
import com.fennotra.news.view.fragment.activities.VoxyActivityFragment
import com.fennotra.news.view.fragment.activities.WordMatchFragment
import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import server.CatalogRoutes
import server.LessonRoutes

/** The lesson player as the units home starts it for a lesson (past its access check). */
@RunWith(RobolectricTestRunner::class)
class ActivitySequenceActivityTest : SignedInTest() {
    /**
     * Set by play(); every helper reads the lesson through it, so a test must call one of the
     * openers before any helper.
     */
    private lateinit var player: ActivitySequenceActivity

    /**
     * Null between activities, while the loading screen shows and no activity fragment holds the
     * tag; the cast throws if a fragment of another type holds it.
     */
    private fun current() = player.supportFragmentManager.findFragmentByTag("current") as VoxyActivityFragment?

    /** The loading screen's Start of the activity at [slot] (0-based), once the loader shows it. */
    private fun start(slot: Int) {
        // Slots 0 to 2 pick one of the three loading rows; any other slot throws.
        val id = listOf(R.id.lesson_loading_one, R.id.lesson_loading_two, R.id.lesson_loading_three)[slot]
        fun button() = player.findViewById<View>(id)?.findViewById<View>(R.id.btn_lesson_loading_activity_start)
        // Also waiting for no current fragment keeps the click from landing while the previous
        // activity still shows; the second wait ends only once the new fragment has its view.
        waitFor("slot $slot", stepMillis = 100) { button()?.isShown == true && current() == null }
        button()!!.performClick()
        waitFor("activity $slot", stepMillis = 100) { current()?.view != null }
    }

    private fun options(): List<Button> =
        (current()!!.requireView().findViewById<ViewGroup>(R.id.options)).children.map { it as Button }.toList()

    private fun open(lesson: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivitySequenceActivity::class.java)
            .putExtra("goal", "Travelling by Train").putExtra("lessonOffset", 0).putExtra("lessonNumber", "1")
            .putExtra("id", "track-1").putExtra("lesson", lesson)
        play(intent)
    }

    private fun play(intent: Intent) {
        // The device installs the manifest's providers at start; Robolectric does it on request.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // setup() takes the activity through create, start and resume, so the player begins
        // loading at once.
        player = Robolectric.buildActivity(ActivitySequenceActivity::class.java, intent).setup().get()
    }

    /** The player as the units home starts it for the current lesson of the user's one active [unit], [done] lessons in. */
    private fun fromHome(unit: Int = 101, done: Int = 1) {
        // Replaces the active units at key 1 with this single unit, so the home has one card and
        // the pager wait below expects a count of 1.
        CatalogRoutes.ACTIVE[1] = mutableMapOf(unit to done)
        paid()
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        waitFor("units") { guide.findViewById<ViewPager>(R.id.pager).adapter!!.count == 1 }
        waitFor("settings") { AppController.get().preferences.email.isNotEmpty() }
        guide.findViewById<View>(R.id.btn_start_lesson).performClick()
        waitFor("lesson") { shadowOf(guide).peekNextStartedActivity() != null }
        play(shadowOf(guide).nextStartedActivity)
    }

    /** The player as the catalog's media tab starts it for the resource at [position], past its access check. */
    private fun fromMediaTab(position: Int) {
        // The map is reached through the class, not an instance, so it is emptied here before the
        // catalog fills its grid.
        com.fennotra.news.view.fragment.ExploreFragment.mResourcesHashMap.clear()
        val catalog = Robolectric.buildActivity(UnitCatalogActivity::class.java).setup().get()
        waitFor("tabs") { catalog.findViewById<ViewPager>(R.id.viewpager).adapter?.count == 3 }
        // Index 2 is the last of the three tabs, the media grid; position then indexes the grid's
        // ten items.
        catalog.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        val grid = { catalog.findViewById<GridView>(R.id.grid_explore_grid) }
        waitFor("media") { grid()?.adapter?.count == 10 && grid()!!.childCount > position }
        // Set after the waits, once the screen's own loading is done, with an expiration far ahead
        // so the click reaches the player.
        AppController.get().preferences = Preferences().apply { premiumExpiration = "2099-01-01T00:00:00" }
        grid()!!.getChildAt(position).performClick()
        waitFor("player") { shadowOf(catalog).peekNextStartedActivity() != null }
        play(shadowOf(catalog).nextStartedActivity)
    }

    /** Answers [count] questions of a choice exercise right: a definition's word, or the word that fills the resource's sentence. */
    private fun chooseRight(count: Int) {
        // Parses the stored resource for the player's id with Gson to get its body text, which
        // decides the sentence options; the !! fails if no resource is stored.
        val body = Gson().fromJson(AppController.get().dataHelper.getResource(player.getResourceId())!!.resourceJson, VoxyResource::class.java).body
        // Definition to word; if two strings share a definition, the later one wins.
        val words = player.getAllStrings()!!.associate { it.definition to it.text }
        repeat(count) {
            val prompt = current()!!.requireView().findViewById<TextView>(R.id.prompt).text.toString()
            // Picks the first option that is the prompt's word or that, put in the blank, gives
            // text found in the body. For example, the prompt "The sea was _____" with the option
            // "calm" gives "The sea was calm", which is in the body. No match throws, failing the
            // test.
            options().first { it.text == words[prompt] || body.contains(prompt.replace("_____", it.text.toString())) }.performClick()
        }
    }

    /** Pairs each word card of the memory game with its definition. */
    private fun pairAll() {
        val view = current()!!.requireView()
        // Finds a card by its exact text within one column; first() throws if the word or
        // definition isn't there.
        fun card(column: Int, text: String) = view.findViewById<ViewGroup>(column).children.first { (it as Button).text == text }
        // Clicks a word and then its definition for each of the lesson's strings, always in that
        // order.
        player.getAllStrings()!!.forEach {
            card(R.id.words, it.text).performClick()
            card(R.id.definitions, it.definition).performClick()
        }
    }

    /**
     * COMPLETIONS[1] gets one record per finished activity, so a size of n means n activities
     * reported.
     */
    private fun done(count: Int) = waitFor("$count reported") { LessonRoutes.COMPLETIONS[1]?.size == count }

    @Test
    fun aPracticeResourceFromTheMediaTabIsPlayedOnItsWords() {
        // Grid position 2 opens res-203, the resource asserted below.
        fromMediaTab(2)
        start(0)
        chooseRight(3)
        done(1)
        start(1)
        chooseRight(3)
        done(2)
        start(2)
        pairAll()
        done(3)
        val completions = LessonRoutes.COMPLETIONS[1]!!
        // All three activities report the same resource, with 3 questions each.
        assertEquals(listOf("res-203"), completions.map { it["resource_id"].asString }.distinct())
        assertEquals(listOf(3, 3, 3), completions.map { it["total"].asInt })
        // Once pairAll has matched every pair, the third loading row's score reads 100%.
        waitFor("lesson end", stepMillis = 100) { player.findViewById<View>(R.id.nextLesson).isShown }
        assertEquals("100%", player.findViewById<View>(R.id.lesson_loading_three).findViewById<TextView>(R.id.txt_lesson_loading_activity_type_score).text.toString())
    }

    @Test
    fun theUnitsHomesCurrentLessonIsPlayedToItsEndOnTheServedSettings() {
        fromHome()
        // The bottom bar's placeholders tell its four buttons apart by colour.
        val bar = player.findViewById<Toolbar>(R.id.toolbar_bottom).menu
        // A cast failure means an icon is no longer a GradientDrawable; any shared colour makes
        // distinct() smaller than 4.
        val colours = listOf(R.id.menu_summary, R.id.menu_words_list, R.id.menu_translate, R.id.menu_instructions)
            .map { (bar.findItem(it).icon as GradientDrawable).color!!.defaultColor }
        assertEquals(4, colours.distinct().size)
        start(0)
        chooseRight(3)
        done(1)
        start(1)
        chooseRight(3)
        done(2)
        start(2)
        pairAll()
        done(3)
        val completions = LessonRoutes.COMPLETIONS[1]!!
        // The order is the lesson's order of activities, since each record is added as it is
        // reported.
        assertEquals(listOf("wordmatch", "vocabquiz", "memorygame"), completions.map { it["activity_type"].asString })
        assertEquals(listOf(3, 3, 3), completions.map { it["correct"].asInt })
        assertEquals(listOf("res-202"), completions.map { it["resource_id"].asString }.distinct())
        waitFor("lesson end", stepMillis = 100) { player.findViewById<View>(R.id.nextLesson).isShown }

        // The finished lesson moves its unit on: the home now offers and starts the unit's third lesson.
        player.findViewById<View>(R.id.nextLesson).performClick()
        // A new home is built, so it loads the units again from the routes the finished lesson
        // changed.
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        waitFor("next lesson") { guide.findViewById<TextView>(R.id.goal_resource_title)?.text?.toString() == "Asking for directions" }
        guide.findViewById<View>(R.id.btn_start_lesson).performClick()
        waitFor("lesson") { shadowOf(guide).peekNextStartedActivity() != null }
        // The started lesson is res-203, one past res-202, which was just played.
        assertEquals("res-203", shadowOf(guide).nextStartedActivity.getStringExtra("lesson"))
    }

    @Test
    fun aLessonIsPlayedToItsEndAndEachCompletionReachesTheServer() {
        open("res-301")

        // Reading comprehension: a wrong answer is marked and disabled; the right one goes on.
        start(0)
        // Slot 0 of res-301 is the reading comprehension, shown in a ResourceFragment.
        assertTrue(current() is ResourceFragment)
        // The story page shows its title and body, and no placeholder nor broken picture.
        val story = shown(shadowOf(current()!!.requireView().findViewById<WebView>(R.id.lessonWebview)).lastLoadDataWithBaseURL.data)
        assertTrue(story, story.contains("Morning at the Harbor") && story.contains("fishermen"))
        // Since shown() writes [picture] for each img left after the hiding rules, this also
        // asserts that no image remains visible.
        assertFalse(story, Regex("introtext|thesource|imagelink|\\[picture]").containsMatchIn(story))
        val answers = listOf(R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4)
            .map { current()!!.requireView().findViewById<Button>(it) }
        waitFor("first question") { current()!!.requireView().findViewById<TextView>(R.id.compQuestion).text == "When did the boats leave?" }
        val wrong = answers.first { it.text == "At noon" }
        wrong.performClick()
        assertFalse(wrong.isEnabled)
        answers.first { it.text == "At dawn" }.performClick()
        waitFor("second question", stepMillis = 500) { current()!!.requireView().findViewById<TextView>(R.id.compQuestion).text == "How was the sea?" }
        answers.first { it.text == "Calm" }.performClick()
        waitFor("reading reported", stepMillis = 500) { LessonRoutes.COMPLETIONS[1]?.size == 1 }

        // Vocabulary quiz: pick the word for each definition.
        start(1)
        assertTrue(current() is QuizActivityFragment)
        val words = mapOf("a place where boats stay safe" to "harbor", "to travel on water in a boat" to "sail", "quiet and still" to "calm")
        repeat(3) {
            val prompt = current()!!.requireView().findViewById<TextView>(R.id.prompt).text.toString()
            options().first { it.text == words[prompt] }.performClick()
        }
        waitFor("quiz reported") { LessonRoutes.COMPLETIONS[1]?.size == 2 }

        val body = "The boats left the harbor at dawn. The sea was calm, and the fishermen began to sail north."
        // Word match: pick the word that fills each sentence's blank.
        start(2)
        assertTrue(current() is WordMatchFragment)
        repeat(3) {
            val prompt = current()!!.requireView().findViewById<TextView>(R.id.prompt).text.toString()
            options().first { body.contains(prompt.replace("_____", it.text.toString())) }.performClick()
        }
        waitFor("word match reported") { LessonRoutes.COMPLETIONS[1]?.size == 3 }

        val done = LessonRoutes.COMPLETIONS[1]!!
        assertEquals(listOf("reading_comprehension", "vocabquiz", "wordmatch"), done.map { it["activity_type"].asString })
        // The reading comprehension counts 2 of 2 although its first question had a wrong click,
        // so a question answered right after a miss still counts as correct.
        assertEquals(listOf(2, 3, 3), done.map { it["correct"].asInt })
        assertEquals(listOf(2, 3, 3), done.map { it["total"].asInt })
        // activity_sequence is the 0-based slot each activity was started from.
        assertEquals(listOf(0, 1, 2), done.map { it["activity_sequence"].asInt })
        // Each Start sent one start_activity event; events of other types in the list are not
        // counted.
        waitFor("start events") { LessonRoutes.EVENTS[1].orEmpty().count { it["event_type"]?.asString == "start_activity" } == 3 }

        // The lesson's end: Next lesson closes the player.
        waitFor("lesson end", stepMillis = 100) { player.findViewById<View>(R.id.nextLesson).isShown }
        player.findViewById<View>(R.id.nextLesson).performClick()
        // Opened directly, the player simply finishes on Next lesson; no other activity is
        // checked.
        assertTrue(player.isFinishing)
    }

    @Test
    fun aMemoryGameAndASentenceMixArePlayed() {
        open("res-302")
        start(0)
        val view = current()!!.requireView()
        val pairs = mapOf("harbor" to "a place where boats stay safe", "sail" to "to travel on water in a boat", "calm" to "quiet and still")
        fun card(column: Int, text: String) = view.findViewById<ViewGroup>(column).children.first { (it as Button).text == text }
        // A wrong pair is marked and, at the game's one strike, loses the word.
        card(R.id.words, "harbor").performClick()
        // Pairs harbor with sail's definition, a wrong pair.
        card(R.id.definitions, pairs.getValue("sail")).performClick()
        assertFalse(card(R.id.words, "harbor").isShown)
        // pairs - "harbor" drops the lost word by key, leaving the two pairs still on the board.
        for ((word, definition) in pairs - "harbor") {
            card(R.id.words, word).performClick()
            card(R.id.definitions, definition).performClick()
        }
        waitFor("memory game reported") { LessonRoutes.COMPLETIONS[1]?.size == 1 }

        start(1)
        // Splitting on spaces keeps punctuation with its word, e.g. "calm," and "north.", so the
        // option texts must carry it too.
        val sentence = "The sea was calm, and the fishermen began to sail north.".split(" ")
        // Only shown buttons are candidates, so a hidden button with the same text is never
        // clicked.
        sentence.forEach { word -> options().first { it.text == word && it.isShown }.performClick() }
        waitFor("sentence mix reported") { LessonRoutes.COMPLETIONS[1]?.size == 2 }
        start(2)
        chooseRight(3)
        done(3)

        val done = LessonRoutes.COMPLETIONS[1]!!
        assertEquals(listOf("memorygame", "sentence_mix", "vocabquiz"), done.map { it["activity_type"].asString })
        // The memory game scores 2 of 3, with the word lost at the strike not counted; the
        // sentence mix is a single item.
        assertEquals(listOf(2, 1, 3), done.map { it["correct"].asInt })
        assertEquals(listOf(3, 1, 3), done.map { it["total"].asInt })
    }

    @Test
    fun spellingAWordScrambleAndABubbleGameArePlayedToTheirEnds() {
        fromHome(done = 2)
        // Spelling: typing the word fills its blank, and the word is judged.
        start(0)
        repeat(3) {
            val view = current()!!.requireView()
            // debugText holds the word to spell; each letter is inserted at the cursor, one
            // character at a time.
            val word = view.findViewById<TextView>(R.id.debugText).text.toString()
            val blank = view.findViewById<EditText>(R.id.quizText)
            word.forEach { blank.text.insert(blank.selectionStart, it.toString()) }
            assertEquals(word, blank.text.toString())
            // Moves the main looper 900 ms on, so delayed work after the word is judged runs
            // before the next word's views are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        }
        done(1)

        // Word scramble: the word's clip loads into its audio button, which plays it; then the word's letters, clicked in order.
        val clips = mutableSetOf<DataSource>()
        // Records every data source any MediaPlayer is given; MediaInfo(100, 0) gives each clip a
        // 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { clips += it; ShadowMediaPlayer.MediaInfo(100, 0) }
        start(1)
        repeat(3) {
            val audio = current()!!.requireView().findViewById<View>(R.id.audioButton)
            waitFor("word's audio $it", stepMillis = 100) { audio.isEnabled }
            audio.performClick()
            val letters = current()!!.requireView().findViewById<ViewGroup>(R.id.rowWrapper).children
                .flatMap { (it as ViewGroup).children }.filter { it.isShown && it.isEnabled }.map { it as Button }.toList()
            // The word is the string whose sorted letters equal the sorted first characters of the
            // shown, enabled buttons. For example, buttons r, a, c match both "car" and "arc", and
            // first() takes whichever comes first in the list.
            val word = player.getAllStrings()!!.first { it.text.toList().sorted() == letters.map { b -> b.text[0] }.sorted() }.text
            // For each letter, clicks the first enabled button showing that letter.
            word.forEach { c -> letters.first { it.isEnabled && it.text == c.toString() }.performClick() }
        }
        done(2)
        // All three words loaded the same served clip, so the set holds that one URL.
        assertEquals(setOf(DataSource.toDataSource("${server.baseUrl()}files/clip.wav")), clips)

        // The bubble game, full screen: pop each definition's word.
        start(2)
        // In the bubble game the action bar is hidden.
        assertFalse(player.supportActionBar!!.isShowing)
        chooseRight(3)
        done(3)
        val completions = LessonRoutes.COMPLETIONS[1]!!
        assertEquals(listOf("missingwords", "wordscramble", "bubblegame"), completions.map { it["activity_type"].asString })
        assertEquals(listOf(3, 3, 3), completions.map { it["correct"].asInt })
    }

    @Test
    fun anImageTaggerAndABubbleGameOnDefinitionsArePlayed() {
        fromHome(unit = 103, done = 0)
        // The image tagger: its picture shows; tap each asked word's place in it, which lies on the picture.
        start(0)
        // The picture has loaded once the ImageView holds a BitmapDrawable.
        waitFor("picture") { current()!!.requireView().findViewById<ImageView>(R.id.image).drawable is BitmapDrawable }
        repeat(3) {
            val view = current()!!.requireView()
            val prompt = view.findViewById<TextView>(R.id.prompt).text
            // The place view's tag is the key of the string whose text the prompt contains; if
            // several texts fit, the first in the list is used.
            val spot = view.findViewWithTag<View>(player.getAllStrings()!!.first { prompt.contains(it.text) }.key)
            // A width of 0 means the place isn't laid out yet, and its rectangle would be empty.
            waitFor("its place") { spot.width > 0 }
            // Both rectangles are taken in window coordinates, so containment compares them in one
            // space.
            val (picture, place) = listOf(view.findViewById<View>(R.id.image), spot).map { v -> android.graphics.Rect().also { v.getGlobalVisibleRect(it) } }
            assertTrue("${spot.tag} at $place lies on the picture at $picture", !place.isEmpty && picture.contains(place))
            // Each word starts with its places unmarked (one colour), though the first word's wrong touch marked one.
            val places = view.findViewById<ViewGroup>(R.id.picture).children.filter { it.tag != null }.toList()
            // Checked for each word before any touch for it, so the mark left by the first word's
            // wrong touch must have been cleared by the second word.
            assertEquals(1, places.map { (it.background.current as GradientDrawable).color!!.defaultColor }.distinct().size)
            // Only for the first word is a place other than the asked one touched first; all three
            // words still count as correct below.
            if (it == 0) places.first { p -> p !== spot }.touchCentre()
            spot.touchCentre()
            // Runs the work posted by the touches before the next word's prompt is read.
            shadowOf(Looper.getMainLooper()).idle()
        }
        done(1)
        start(1)
        chooseRight(3)
        done(2)
        start(2)
        chooseRight(3)
        done(3)
        val completions = LessonRoutes.COMPLETIONS[1]!!
        assertEquals(listOf("imagetagger", "bubblegame", "vocabquiz"), completions.map { it["activity_type"].asString })
        assertEquals(listOf(3, 3, 3), completions.map { it["correct"].asInt })
    }

    /** Plays the video quiz: the clip loads, a tap plays it, each question is answered right, and the clip ends. */
    private fun watchAndAnswer(right: Map<String, String>) {
        val view = current()!!.requireView()
        val video = shadowOf(view.findViewById<VideoView>(R.id.videoPlayer))
        // Calls the prepared listener the fragment registered, with no player, as if the clip had
        // loaded; the tap that follows starts it.
        video.onPreparedListener.onPrepared(null)
        view.findViewById<View>(R.id.videoLayout).performClick()
        repeat(right.size) {
            // The quiz layout appears for each question; the map's size is the number of questions
            // expected.
            waitFor("question $it", stepMillis = 100) { view.findViewById<View>(R.id.quizLayout).isShown }
            val answer = right.getValue(view.findViewById<TextView>(R.id.questionText).text.toString())
            listOf(R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4)
                .map { view.findViewById<Button>(it) }.first { it.text == answer }.performClick()
            // 600 ms on the main looper lets the answer's delayed work finish before the next
            // wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
        // The completion listener is called only after every question has been answered; done()
        // then waits for the record.
        video.onCompletionListener.onCompletion(null)
    }

    @Test
    fun bothVideoQuizzesArePlayedToTheirEnds() {
        fromHome(unit = 102, done = 2)
        val right = mapOf("What does the shopper ask for?" to "A smaller size", "Where does the shopper pay?" to "At the till")
        start(0)
        watchAndAnswer(right)
        done(1)
        start(1)
        watchAndAnswer(right)
        done(2)
        start(2)
        chooseRight(3)
        done(3)
        val completions = LessonRoutes.COMPLETIONS[1]!!
        // Each video quiz counts 2 of 2, one per entry in right.
        assertEquals(listOf(2, 2, 3), completions.map { it["correct"].asInt })
        assertEquals(listOf(2, 2, 3), completions.map { it["total"].asInt })
    }

    @Test
    fun aListeningComprehensionAndAnAudioMatchArePlayedOnTheServedClip() {
        fromHome(unit = 102, done = 0)
        start(0)
        val view = current()!!.requireView()
        val answers = listOf(R.id.btn_answer_1, R.id.btn_answer_2, R.id.btn_answer_3, R.id.btn_answer_4).map { view.findViewById<Button>(it) }
        // Answers are hidden before playback; clicking the ExoPlayer control view's play button
        // brings them up.
        assertFalse(answers[0].isShown)
        view.findViewById<View>(R.id.vPlayer).findViewById<View>(com.google.android.exoplayer2.ui.R.id.exo_play).performClick()
        waitFor("audio", stepMillis = 100) { answers[0].isShown }
        val right = mapOf("What does the interviewer ask about?" to "The salary you expect", "What should you bring?" to "A copy of your resume")
        repeat(2) {
            val question = view.findViewById<TextView>(R.id.compQuestion).text.toString()
            answers.first { it.text == right[question] }.performClick()
            // 2100 ms on the main looper covers the delay before the next question is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        }
        done(1)

        // Audio match: once every clip has loaded, touch the clip of the highlighted word and go on.
        start(1)
        repeat(3) {
            val sounds = listOf(R.id.ibtn_sound_one, R.id.ibtn_sound_two, R.id.ibtn_sound_three, R.id.ibtn_sound_four, R.id.ibtn_sound_five)
                .map { current()!!.requireView().findViewById<View>(it) }.filter { it.isShown }
            val loaders = listOf(R.id.activity_one, R.id.activity_two, R.id.activity_three, R.id.activity_four, R.id.activity_five)
                .map { current()!!.requireView().findViewById<View>(it) }.take(sounds.size)
            waitFor("clips $it", stepMillis = 100) { loaders.none { it.isShown } }
            // The right clip is the one whose tag equals a lesson string's text.
            val right = sounds.first { sound -> player.getAllStrings()!!.any { it.text == sound.tag } }
            // Dispatches a raw down-and-up touch pair at (0, 0) instead of calling performClick.
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { right.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 0f, 0f, 0)) }
            // The touched clip plays: its player had loaded the served clip, so no error toast shows.
            assertNotEquals(player.getString(R.string.error_something_wrong), ShadowToast.getTextOfLatestToast())
            current()!!.requireView().findViewById<View>(R.id.btn_continue).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        }
        done(2)
        start(2)
        chooseRight(3)
        done(3)
        val completions = LessonRoutes.COMPLETIONS[1]!!
        assertEquals(listOf("listeningcomp", "audio_match", "vocabquiz"), completions.map { it["activity_type"].asString })
        // The listening comprehension has 2 questions, hence 2 correct; the two other activities
        // have 3.
        assertEquals(listOf(2, 3, 3), completions.map { it["correct"].asInt })
    }
}

/** The text a story page shows: its body less the pieces its stylesheet hides by an attribute's value, and less the tags. */
internal fun shown(page: String): String {
    // Text before <body>, the stylesheet included, is left out; rules are read only from the part
    // before </style>.
    var body = page.substringAfter("<body>")
    // Each attribute selector such as [data-role="x"] gives an attribute name and a value to hide.
    Regex("""\[([\w-]+)="([^"]*)"]""").findAll(page.substringBefore("</style>")).forEach { rule ->
        val value = rule.groupValues[2].replace(Regex("""\\(\p{XDigit}+) ?""")) { it.groupValues[1].toInt(16).toChar().toString() }
        // Removes each opening tag carrying that attribute value. When the element holds plain
        // text, its text and closing tag go too; an element with nested tags loses only its
        // opening tag.
        body = body.replace(Regex("""<(\w+)[^>]*${rule.groupValues[1]}="${Regex.escape(value)}"[^>]*>([^<]*</\1>)?"""), "")
    }
    // Images become [picture], the remaining tags become spaces, and whitespace runs collapse to
    // one space. For example, "<p>Hi</p><img src=x>" gives " Hi [picture]".
    return body.replace(Regex("<img[^>]*>"), "[picture]").replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ")
}
