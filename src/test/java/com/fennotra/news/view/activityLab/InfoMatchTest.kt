/*
 * Plays the info match lab against the test server. Chips from the answer pool are double-tapped
 * into slots: first in a wrong order, which marks every question and costs an attempt, then in the
 * right one. The test checks layout along the way, that right and wrong marks differ, and that the
 * post records two attempts and the final matches. The same run is repeated on a tall screen.
 */
package com.fennotra.news.view.activityLab

import com.fennotra.news.scrollToAndTouch
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.infoMatch.InfoMatchActivity
import com.fennotra.news.view.activityLab.infoMatch.InfoMatchMainFragment
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.success.SuccessFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Info match against the server: chips double-tapped into the wrong slots are marked and cost an attempt; the right ones reach success. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real width
class InfoMatchTest : ActivityLabTest() {
    @Test
    fun wrongSlotsAreMarkedAndTheRightOnesPostProgress() {
        // .get() returns the activity that setup() has already resumed.
        val lab = startLab(InfoMatchActivity::class.java, ActivityLabType.INFO_MATCH).get()
        // Start goes on only once the lab has loaded, so the instructions are awaited before it is
        // tapped.
        waitForInstructions(lab)
        lab.findViewById<Button>(R.id.start).performClick()
        val pool = { lab.findViewById<ViewGroup>(R.id.imAnswers) }
        // The main fragment with all three chips in the pool.
        waitFor("the chips") { lab.current() is InfoMatchMainFragment && pool().childCount == 3 }
        val questions = lab.findViewById<ViewGroup>(R.id.imQuestions).children.toList()
        assertEquals(listOf("When does the market open?", "Who sells the food?", "Who keeps the keys?"),
            questions.map { it.findViewById<TextView>(R.id.imQuestionTitle).text.toString() })
        val confirm = lab.findViewById<Button>(R.id.imConfirm)
        // Checks that no text, button or picture lies on another in the first layout.
        assertApart(lab.window.decorView)
        // The answers wrap onto further rows, each on one line in sight; the questions span the screen.
        pool().children.forEach { assertTrue((it as TextView).lineCount == 1 && IntArray(2).also(it::getLocationInWindow)[0] + it.width <= pool().rootView.width) }
        assertEquals(pool().rootView.width, lab.findViewById<View>(R.id.imQuestions).width)
        // A double tap on a pool chip fills the first empty slot.
        fun place(vararg chips: String) = chips.forEach { chip ->
            waitFor("a clock past the double-tap window") { true }
            // The chip is looked up by text each time, because the pool shrinks as chips leave it.
            val view = pool().children.first { (it as TextView).text == chip }
            view.scrollToAndTouch()
            // The second touch makes the double tap.
            view.scrollToAndTouch()
            // A chip that has been placed is no longer a child of the pool.
            assertTrue(view.parent !== pool())
        }

        // Slots fill in order, so this puts Farmers under the opening time, and every question
        // ends up wrong.
        place("Farmers", "The old harbour master", "At half past eight")
        waitFor("confirm") { confirm.isEnabled }
        confirm.scrollToAndTouch()
        // After a wrong confirm, the button offers to try again.
        waitFor("try again") { confirm.text == lab.getString(R.string.activity_lab_try_again) }
        // Every question shows a visible result mark.
        questions.forEach { assertTrue(it.findViewById<ImageView>(R.id.imResult).let { mark -> mark.isShown && mark.drawable != null }) }
        assertApart(lab.window.decorView) // each placed answer clear of its mark
        // Keeps the first question's wrong mark and box colours to compare with the right ones
        // later.
        val wrongMarks = questions.first().marks(R.id.imResult, R.id.alAnswer)

        // Trying again sends all three chips back to the pool and restores the Confirm label.
        confirm.scrollToAndTouch()
        waitFor("the chips back in the pool") { pool().childCount == 3 && confirm.text == lab.getString(R.string.confirm) }
        // The order of the questions, so every slot is right.
        place("At half past eight", "Farmers", "The old harbour master")
        waitFor("confirm") { confirm.isEnabled }
        confirm.scrollToAndTouch()
        // After a right confirm, the button reads Next.
        waitFor("next") { confirm.text == lab.getString(R.string.post_pop_next) }
        // Right and wrong told apart at a glance: mark and box differ.
        questions.forEach { assertToldApart(it.marks(R.id.imResult, R.id.alAnswer), wrongMarks) }
        confirm.scrollToAndTouch()
        waitFor("success") { lab.current() is SuccessFragment }

        val posted = progress().single()
        assertEquals("info-match", posted["type"].asString)
        assertEquals("im-1", posted["activity_id_from_service"].asString)
        val data = posted["data"].asJsonObject
        // Two attempts: the wrong confirm and the right one.
        assertEquals(2, data["attempts"].asInt)
        assertEquals(mapOf("When does the market open?" to "At half past eight", "Who sells the food?" to "Farmers", "Who keeps the keys?" to "The old harbour master"),
            data["matches"].asJsonArray.associate { it.asJsonObject["question"].asString to it.asJsonObject["answer"].asString })
    }

    /**
     * Repeats the whole run with the given screen-size qualifiers.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun onATallScreenToo() = wrongSlotsAreMarkedAndTheRightOnesPostProgress()
}
