/*
 * Loads the round by passing true to getStrings. getActivityView lays out only the words not yet
 * settled, once as word cards and once as definition cards, each set shuffled on its own. Both
 * cards of a word are tagged with the same VoxyString. A word card selects currentString; a
 * definition card is judged against that selection. Strikes are counted per word in strikesOf, so
 * a word keeps its misses while another is selected in between. A settled pair is hidden and
 * progress updated. The round ends when right plus wrong equals the round size.
 */
package com.fennotra.news.view.fragment.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.fennotra.news.R
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.VoxyString

/**
 * Memory game: the round's words and their definitions as two sets of cards. A word card, then
 * its definition, makes a pair; a wrong definition is marked and costs the word a strike, and the
 * last strike counts it as wrong. All words paired or lost ends the round.
 */
class MemoryGameFragment : VoxyActivityFragment(), View.OnClickListener {
    override val activityType = Vars.EActivityType.MEMORYGAME
    /**
     * Misses per word key. It is never cleared, so counts last as long as the fragment instance.
     */
    private val strikesOf = HashMap<String, Int>()

    override fun getWordIds() = testStrings.map { it.key }.toTypedArray()

    override fun getActivityDescription(context: Context) = context.getString(R.string.activity_memorygame_description)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (testStrings.isEmpty()) testStrings = getStrings(true)
    }

    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.memory_game, container, false)
        // Leaves out words already settled, so a rebuilt view shows only the open pairs.
        val done = correctKeys + incorrectKeys
        val open = testStrings.filterNot { it in done }
        open.shuffled().forEach { card(view.findViewById(R.id.words), it.text, it) }
        open.shuffled().forEach { card(view.findViewById(R.id.definitions), it.definition, it) }
        return view
    }

    private fun card(parent: LinearLayout, text: String, string: VoxyString) = parent.addView(Button(parent.context).apply {
        this.text = text
        tag = string
        setBackgroundResource(R.drawable.btn_activity)
        setOnClickListener(this@MemoryGameFragment)
    })

    override fun onClick(v: View) {
        val string = v.tag as VoxyString
        if ((v.parent as View).id == R.id.words) {
            // Deselects the previously chosen word card, found by tag equality within the words
            // column.
            currentString?.let { (v.parent as View).findViewWithTag<View>(it)?.isSelected = false }
            currentString = string
            v.isSelected = true
            return
        }
        // A definition tapped with no word selected is ignored.
        val word = currentString ?: return
        val wordCard = requireView().findViewWithTag<View>(word)
        if (string == word) {
            correctKeys.add(word)
        } else {
            v.setBackgroundResource(R.drawable.btn_incorrect)
            val strikes = (strikesOf[word.key] ?: 0) + 1
            strikesOf[word.key] = strikes
            // maxOf(..., 1) makes the first miss final when strikeCount is 0 or less. With
            // strikeCount 2, the first miss only marks the card and the second counts the word as
            // wrong.
            if (strikes < maxOf(strikeCount, 1)) return
            incorrectKeys.add(word)
        }
        // INVISIBLE keeps the card's space, so the other cards do not move.
        wordCard.visibility = View.INVISIBLE
        // Finds the definition card by the word, since both cards of a pair carry the same tag.
        requireView().findViewById<LinearLayout>(R.id.definitions).findViewWithTag<View>(word).visibility = View.INVISIBLE
        currentString = null
        // Example: 3 settled out of 8 gives 3 * 100 / 8 = 37.
        setProgress((correctKeys.size + incorrectKeys.size) * 100 / testStrings.size)
        if (correctKeys.size + incorrectKeys.size == testStrings.size) {
            (activity as ActivityHandler).finishCurrentActivity(correctKeys, incorrectKeys, activityType)
        }
    }

    companion object {
        fun newInstance() = MemoryGameFragment()
    }
}
