/*
 * Runs one meaning-match lab from its instructions through three words and checks the progress it
 * posts. After the start press it moves the main looper 60 seconds, then 15 more, so the time on
 * task reaches 75. On the first word it confirms a wrong definition, then the right one, and
 * compares the two marks. The other words get only right answers. At the end it checks that
 * exactly one progress post went out and that its attempts add up to one per word plus the single
 * miss.
 */
package com.fennotra.news.view.activityLab

import com.fennotra.news.scrollToAndTouch
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import com.fennotra.news.R
import com.fennotra.news.assertShowsArtOrWord
import com.fennotra.news.view.activityLab.meaningMatch.MeaningMatchActivity
import com.fennotra.news.view.activityLab.meaningMatch.MeaningMatchMainFragment
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.success.SuccessFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ActivityLabRoutes

/** Meaning match against the server: from its instructions, a wrong definition counts an attempt and is disabled; the end posts the attempts. */
@RunWith(RobolectricTestRunner::class)
class MeaningMatchTest : ActivityLabTest() {
    /**
     * Keys are the words the lab shows in mmKeyword, and values are the option texts. Every lookup
     * uses getValue, so a word missing from this map throws and fails the test.
     */
    private val definitions = mapOf(
        "Apple" to "a round fruit with red or green skin",
        "Bread" to "a food made of flour, water and yeast",
        "Cheese" to "a food made from milk",
    )

    @Test
    fun aWrongDefinitionCountsAnAttemptAndTheEndPostsProgress() {
        // get() hands back the started activity, which every later lookup and wait uses.
        val lab = startLab(MeaningMatchActivity::class.java, ActivityLabType.MEANING_MATCH).get()
        waitForInstructions(lab)
        lab.findViewById<Button>(R.id.start).performClick()
        // Each round reads the keyword first, so waiting until it has text keeps round 0 from
        // reading an empty word.
        waitFor("the first word") { lab.current() is MeaningMatchMainFragment && lab.findViewById<TextView>(R.id.mmKeyword).text.isNotEmpty() }
        // 75 s on the task: time on task reports its running total, 60 then 75 (the first heard before the second is sent, so they arrive in order).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // Holding here before the last 15 seconds means a missing 60 fails with its own message
        // rather than at the 75 check.
        waitFor("the first minute on task") { ActivityLabRoutes.TIME_ON_TASK[1]?.get("activity") == 60 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        val confirm = lab.findViewById<Button>(R.id.mmConfirm)
        assertApart(lab.window.decorView)
        // Picks the answer row whose mmAnswer text equals the definition; first throws if no row
        // shows it.
        fun option(text: String) = lab.findViewById<ViewGroup>(R.id.mmAnswers).children.first { it.findViewById<TextView>(R.id.mmAnswer).text == text }

        var wrongTried = false
        var wrongMarks = listOf<Int>()
        repeat(3) { round ->
            val word = lab.findViewById<TextView>(R.id.mmKeyword).text.toString()
            if (!wrongTried) {
                // Picks another word's definition, never the right one: for "Bread" this is
                // Cheese's, and for "Cheese" it is Apple's.
                val wrong = option(definitions.getValue(if (word == "Cheese") "Apple" else "Cheese"))
                wrong.scrollToAndTouch()
                confirm.scrollToAndTouch()
                waitFor("the wrong answer marked") { !wrong.isEnabled }
                wrong.findViewById<View>(R.id.mmResult).assertShowsArtOrWord()
                // Kept to compare with the right answer's marks in round 0.
                wrongMarks = wrong.marks(R.id.mmResult, R.id.mmAnswerLayout)
                wrongTried = true
            }
            val right = option(definitions.getValue(word))
            right.scrollToAndTouch()
            confirm.scrollToAndTouch()
            // The right-answer marks are compared only once, in round 0, where the wrong marks
            // were just taken.
            if (round == 0) {
                waitFor("the right answer marked") { !right.isEnabled }
                assertToldApart(right.marks(R.id.mmResult, R.id.mmAnswerLayout), wrongMarks)
            }
            // After the last word the keyword does not change, so the confirm button's
            // post_pop_next text is what ends the final round.
            waitFor("the next word") { lab.findViewById<TextView>(R.id.mmKeyword).text.toString() != word || confirm.text == lab.getString(R.string.post_pop_next) }
        }
        waitFor("the end") { confirm.text == lab.getString(R.string.post_pop_next) && confirm.isShown }
        lab.findViewById<View>(R.id.mmResult).assertShowsArtOrWord()
        assertApart(lab.window.decorView)
        confirm.scrollToAndTouch()
        waitFor("success") { lab.current() is SuccessFragment }

        val posted = progress().single()
        assertEquals("meaning-match", posted["type"].asString)
        assertEquals("mm-1", posted["activity_id_from_service"].asString)
        // Maps each prompt to its attempts; associate keeps only the last entry if a prompt
        // repeats.
        val attempts = posted["data"].asJsonArray.associate { it.asJsonObject["prompt"].asString to it.asJsonObject["attempts"].asInt }
        // Prompts are posted lowercase, while the keywords appear capitalised.
        assertEquals(setOf("apple", "bread", "cheese"), attempts.keys)
        // 4 = one attempt for each of the three words + 1 for the wrong definition in round 0.
        assertEquals(4, attempts.values.sum())
        // 75 = the 60 + 15 seconds idled before answering.
        assertEquals(75, posted["seconds_elapsed"].asInt)
        waitFor("the time on task") { ActivityLabRoutes.TIME_ON_TASK[1]?.get("activity") == 75 }
        // The lab is expected to stay open on its success screen after posting.
        assertFalse(lab.isFinishing)
    }
}
