/*
 * Drives the listening quiz lab against the test server. The first two tests check that the
 * question survives recreation and that the subtitles menu turns the transcript on and off. The
 * third follows one full run: the instructions dialog, a word card opened from a subtitle word, a
 * wrong answer that stays marked and locks retries onto the other answer, and two right answers.
 * It ends by checking the attempt counts in the progress post.
 */
package com.fennotra.news.view.activityLab

import android.graphics.Color
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.assertReadsOn
import com.fennotra.news.assertShowsArtOrWord
import com.fennotra.news.touchCentre
import com.fennotra.news.touchWords
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.quizzes.adapter.ActivityLabQuizAnswersAdapter
import com.fennotra.news.view.activityLab.quizzes.listeningQuiz.ListeningQuizActivity
import com.fennotra.news.view.activityLab.quizzes.listeningQuiz.ListeningQuizFragment
import com.fennotra.news.view.activityLab.quizzes.listeningQuiz.ListeningQuizInstructionsDialogFragment
import com.fennotra.news.view.activityLab.wordCard.WordCardDialogFragment
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import com.fennotra.news.view.classes.ClassesFlowSupport.texts
import com.fennotra.news.view.widget.recyclerView.State
import com.fennotra.news.view.widget.spannables.FrameSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Listening quiz: a word of the subtitles reads on its frame and opens its card, which plays the word; a wrong answer stays marked and counts an attempt; a right one moves on. */
@RunWith(RobolectricTestRunner::class)
class ListeningQuizTest : ActivityLabTest() {
    /**
     * The question must still show after the activity is recreated.
     */
    @Test
    fun theQuestionComesBackAfterTheScreenTurns() {
        val controller = startLab(ListeningQuizActivity::class.java, ActivityLabType.LISTENING_QUIZ)
        // The controller is read on each call, because recreate() replaces the activity instance.
        val onQuestion = { controller.get().let { it.current() is ListeningQuizFragment && it.findViewById<TextView>(R.id.question)?.text.toString() == "When does the market open?" } }
        waitFor("the first question", onQuestion)
        controller.recreate()
        waitFor("the question after turning", onQuestion)
    }

    @Test
    fun choosingTheTranscriptsCurrentSettingKeepsIt() {
        // The transcript setting chosen from the options menu must take effect.
        val lab = startLab(ListeningQuizActivity::class.java, ActivityLabType.LISTENING_QUIZ).get()
        waitFor("the first question") { lab.current() is ListeningQuizFragment && lab.findViewById<TextView>(R.id.question).text.toString() == "When does the market open?" }
        val subtitles = lab.findViewById<View>(R.id.subtitles_layout)
        // The player's options open a menu; each row chosen opens the next menu.
        fun choose(vararg rows: Int) {
            lab.findViewById<View>(R.id.options).performClick()
            // Each row opens a new popup, so every row is looked up in the latest popup window.
            rows.forEach { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(it).performClick() }
        }
        // Choosing On shows the subtitles.
        choose(R.id.subtitles, R.id.on)
        assertEquals(View.VISIBLE, subtitles.visibility)
        // Choosing Off hides them as GONE.
        choose(R.id.subtitles, R.id.off)
        assertEquals(View.GONE, subtitles.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the subtitles are laid out at their real width, to be touched on a word
    fun wrongAnswerStaysMarkedAndRightOneMovesOn() {
        // Covers the instructions, the word card, a wrong answer and two right answers.
        val lab = startLab(ListeningQuizActivity::class.java, ActivityLabType.LISTENING_QUIZ).get()
        val question = { lab.findViewById<TextView>(R.id.question).text.toString() }
        waitFor("the first question") { lab.current() is ListeningQuizFragment && question() == "When does the market open?" }
        // The header opens the instructions, the player's icon in place of their "@".
        lab.findViewById<View>(R.id.header).performClick()
        val instructions = { lab.shown<ListeningQuizInstructionsDialogFragment>()?.view?.findViewById<ViewGroup>(R.id.instructions_container)?.texts() }
        // The dialog's container must hold exactly the one hint text.
        waitFor("the instructions") { instructions() == listOf(lab.getString(R.string.listening_quiz_hint_description)) }
        lab.shown<ListeningQuizInstructionsDialogFragment>()!!.requireView().findViewById<View>(R.id.close).touchCentre()
        val nav = lab.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().navController
        // Closing the dialog returns the nav controller to the quiz fragment.
        waitFor("the instructions closed") { nav.currentDestination?.id == R.id.listeningQuizFragment }
        // A word of the subtitles opens its card, which plays the word once its sound is ready and stays open until its close.
        val subtitles = lab.findViewById<TextView>(R.id.subtitles)
        // single() fails unless exactly one framed span reads "bread".
        val word = (subtitles.text as Spanned).let { it.getSpans(0, it.length, FrameSpan::class.java).single { span -> span.text == "bread" } }
        // The frame colour is laid over white before the contrast check, so a translucent frame is
        // judged as it shows on the page.
        assertReadsOn("a highlighted word", word.textColor, ColorUtils.compositeColors(word.frameColor, Color.WHITE)) // its frame over the white page
        subtitles.touchWords("bread")
        waitFor("the word card") { lab.shown<WordCardDialogFragment>()?.view != null }
        // The dialog's view binding, used for its title, description, close and play views.
        val card = lab.shown<WordCardDialogFragment>()!!.binding
        assertEquals("Bread", card.title.text.toString())
        assertTrue("the word above its definition", card.title.bottom <= card.description.top)
        // Play is disabled until the word's sound is ready.
        waitFor("its sound ready") { card.playAudio.isEnabled }
        // Both icons are placeholder shapes; their colours must differ so close and play can be
        // told apart.
        assertNotEquals("close and play look alike", colourOf(card.close.drawable), colourOf(card.playAudio.drawable))
        card.playAudio.run { assertShowsArtOrWord(); touchCentre() }
        // A second and a half, which allows a margin past the clip's length.
        val end = System.currentTimeMillis() + 1500 // the clip is a second long
        waitFor("the clip played through") { System.currentTimeMillis() > end }
        // The card must still be open after the clip has played.
        assertTrue("the card stays open", lab.shown<WordCardDialogFragment>()?.view?.isShown == true)
        card.close.run { assertShowsArtOrWord(); touchCentre() }
        waitFor("the card closed") { lab.shown<WordCardDialogFragment>() == null }
        val answers = lab.findViewById<RecyclerView>(R.id.answers)
        // The answers are compared as sets of texts, so their order does not matter.
        waitFor("its answers") { answers.items().flatMap { it.texts() }.toSet() == setOf("At six", "At noon") }
        val confirm = lab.findViewById<Button>(R.id.process_answer)
        // An answer row is found by any of its texts, then tapped.
        val pick = { text: String -> answers.items().first { text in it.texts() }.performClick() }
        // The state is read from the adapter's current list, not from the row views.
        val state = { text: String -> (answers.adapter as ActivityLabQuizAnswersAdapter).currentList.first { it.value == text }.state }

        pick("At noon")
        waitFor("confirm") { confirm.visibility == View.VISIBLE }
        confirm.performClick()
        // After confirming "At noon", its state becomes INCORRECT.
        waitFor("the wrong mark") { state("At noon") == State.INCORRECT }
        assertEquals(lab.getString(R.string.activity_lab_negative_main_feedback), lab.findViewById<TextView>(R.id.feedback).text.toString())
        assertApart(lab.window.decorView)
        // This second tap on the button acknowledges the feedback.
        confirm.performClick() // got it
        val item = { text: String -> (answers.adapter as ActivityLabQuizAnswersAdapter).currentList.first { it.value == text } }
        // The retry is ready once confirm is hidden and the other answer can be chosen again.
        waitFor("the retry") { confirm.visibility == View.GONE && item("At six").isSelectable }
        // Tapping the wrong answer again changes nothing: it stays INCORRECT, confirm stays hidden
        // and the question stays the same.
        pick("At noon")
        assertEquals(State.INCORRECT, state("At noon"))
        assertEquals(View.GONE, confirm.visibility)
        assertEquals("When does the market open?", question())

        pick("At six")
        waitFor("confirm") { confirm.visibility == View.VISIBLE }
        confirm.performClick()
        // After confirming "At six", its state becomes CORRECT.
        waitFor("the right mark") { state("At six") == State.CORRECT }
        // This tap moves on to the next question.
        confirm.performClick()
        waitFor("the next question and its answers") {
            question() == "What do farmers sell?" && answers.items().flatMap { it.texts() }.toSet() == setOf("Shoes", "Apples and bread")
        }

        pick("Apples and bread")
        waitFor("confirm") { confirm.visibility == View.VISIBLE }
        confirm.performClick()
        waitFor("the right mark") { state("Apples and bread") == State.CORRECT }
        // Confirming the last right answer ends the quiz and posts progress.
        confirm.performClick()
        waitFor("the progress") { progress().isNotEmpty() }
        val challenges = progress().single()["data"].asJsonObject["challenges"].asJsonArray.map { it.asJsonObject }
        // The first question took two attempts, "At noon" then "At six"; the second took one.
        assertEquals(listOf(2, 1), challenges.map { it["responses"].asJsonArray[0].asJsonObject["attempt_count"].asInt })
    }
}
