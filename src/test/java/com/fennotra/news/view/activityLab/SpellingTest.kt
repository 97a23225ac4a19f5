/*
 * Drives the spelling lab under Robolectric. open stores the hint flag, starts the lab and waits
 * for the main fragment and its definition. spell taps one tile per letter and then the check
 * button. The first test spells three words, pressing the result button again after each check to
 * move on, and expects one progress post listing the prompts. The second swaps two letters and
 * checks which answer slots turn red and what the feedback says.
 */
package com.fennotra.news.view.activityLab

import com.fennotra.news.scrollToAndTouch
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.assertShowsArtOrWord
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.spelling.SpellingActivity
import com.fennotra.news.view.activityLab.spelling.SpellingMainFragment
import com.fennotra.news.view.activityLab.spelling.adapter.IncorrectRedItemViewHolder
import com.fennotra.news.view.activityLab.success.SuccessFragment
import com.google.android.flexbox.FlexboxLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.fennotra.news.view.classes.ClassesFlowSupport.items
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Spelling: the word is built from the letter tiles and checked slot by slot. */
@RunWith(RobolectricTestRunner::class)
class SpellingTest : ActivityLabTest() {
    private fun open(): SpellingActivity {
        // commit() writes before returning, so the flag is stored before the lab starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("ACTIVITY_LAB_HINT", Context.MODE_PRIVATE)
            .edit().putBoolean("SPELLING1", true).commit()
        val lab = startLab(SpellingActivity::class.java, ActivityLabType.SPELLING).get()
        // Both conditions are awaited, since the fragment can be current while its definition text
        // is still empty.
        waitFor("the spelling screen") { lab.current() is SpellingMainFragment && lab.text(R.id.sKeywordDefinition).isNotEmpty() }
        lab.findViewById<View>(R.id.sTaskHint).assertShowsArtOrWord()
        return lab
    }

    private fun SpellingActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the first shown tile of each letter, in order, then the check button. */
    private fun SpellingActivity.spell(word: String) {
        val tiles = findViewById<FlexboxLayout>(R.id.letterOptions)
        // For each letter, this takes the first tile that is shown, enabled and reads that letter;
        // first throws if none is left. The filter lets the second p of "apple" land on a
        // different tile, as long as a used tile is no longer shown or enabled.
        for (c in word) {
            (0 until tiles.childCount).map { tiles.getChildAt(it) as TextView }
                .first { it.isShown && it.isEnabled && it.text.toString() == c.toString() }.performClick()
            // The condition is true at once: it only gives waitFor a turn after each tap, before
            // the next tile is looked up.
            waitFor("the letter") { true }
        }
        // The first press of the result button checks the word; the tests press it again to move
        // on.
        findViewById<Button>(R.id.sResult).performClick()
    }

    @Test
    fun rightWordGoesToTheNextAndTheLastToSuccess() {
        val lab = open()
        assertEquals("a round fruit with red or green skin", lab.text(R.id.sKeywordDefinition))
        assertEquals("Show letters", lab.text(R.id.showOptionsSwitch))
        // The definition stands under the title, Check answer and the hint under the letters.
        assertTrue(lab.oneUnderAnother(R.id.alTaskTitleText, R.id.sKeywordDefinition, R.id.letterOptions, R.id.sResult, R.id.sTaskHint))
        lab.spell("apple")
        waitFor("the green feedback") { lab.findViewById<View>(R.id.sFeedbackLayout).let { it is android.view.ViewGroup && it.childCount > 0 } }
        // A second press, after the feedback, leads to the next word.
        lab.findViewById<Button>(R.id.sResult).performClick()
        waitFor("the next word") { lab.text(R.id.sKeywordDefinition) == "a food made of flour, water and yeast" }
        // The tiles are lowercase; "Cheddar" is spelt from them.
        for (w in listOf("bread", "cheddar")) {
            // Bread's definition was awaited before the loop, so only cheddar's needs a wait here.
            if (w == "cheddar") waitFor("cheddar") { lab.text(R.id.sKeywordDefinition) == "a hard yellow cheese from England" }
            lab.spell(w)
            waitFor("checked") { true }
            lab.findViewById<Button>(R.id.sResult).performClick()
        }
        waitFor("success") { lab.current() is SuccessFragment }
        val posted = progress().single()
        assertEquals("spelling", posted["type"].asString)
        assertEquals(listOf("apple", "bread", "Cheddar"), posted["data"].asJsonArray.map { it.asJsonObject["prompt"].asString })
    }

    @Test
    fun wrongSlotsAreMarked() {
        val lab = open()
        lab.spell("aplpe")
        val input = lab.findViewById<RecyclerView>(R.id.user_input)
        val red = { input.items().map { input.getChildViewHolder(it) is IncorrectRedItemViewHolder } }
        waitFor("the marks") { red().any { it } }
        // "aplpe" and "apple" differ only in slots 2 and 3 (l for p, then p for l), so just those
        // two are red.
        assertEquals(listOf(false, false, true, true, false), red())
        waitFor("the feedback") { lab.findViewById<TextView>(R.id.sFeedbackText)?.text.toString() == "Some letters are in the wrong position: l, p" }
        assertEquals(lab.getString(R.string.activity_lab_see_the_answer), lab.text(R.id.sResult))
        // "Do better" brings the letters back for another try.
        lab.findViewById<View>(R.id.sDoBetter).apply { assertShowsArtOrWord() }.scrollToAndTouch()
        waitFor("another try") { !lab.findViewById<View>(R.id.sDoBetter).isShown && lab.findViewById<View>(R.id.letterOptions).isShown }
    }
}
