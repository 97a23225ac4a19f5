/*
 * Keeps from getStringsForPos the words whose keyword context from resourceHelper is not empty.
 * showSentence splits that context on spaces, drops blank pieces, and adds one button per word,
 * tagged with its index and shuffled. onClick accepts a button whose word equals the next expected
 * one, appends it to the prompt and hides it. The sentence counts as right once every word is
 * placed, or as wrong when strikes reach strikeCount. After the last sentence the host gets the
 * right and wrong words.
 */
package com.fennotra.news.view.fragment.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.mixin.Vars

/**
 * Sentence mix: for each word of the round (verbs, by the activity's criteria), its sentence from
 * the resource with the words shuffled; tap them in order to build it again. A word out of order
 * is marked and costs a strike, and the last strike counts the sentence as wrong.
 */
class SentenceMixFragment : VoxyActivityFragment(), View.OnClickListener {
    override val activityType = Vars.EActivityType.SENTENCE_MIX
    /**
     * The current sentence's words, in their correct order.
     */
    private var sentence: List<String> = emptyList()
    /**
     * Words placed so far, which is also the index of the next expected word.
     */
    private var built = 0

    override fun getWordIds() = testStrings.map { it.key }.toTypedArray()

    override fun getActivityDescription(context: Context) = context.getString(R.string.activity_sentencemix_description)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when testStrings already holds words, so an existing round is kept.
        if (testStrings.isEmpty()) testStrings = getStringsForPos()
            .filter { resourceHelper!!.getContextForKeyword(it.text).isNotEmpty() }.let { ArrayList(it) }
    }

    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.choice_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSentence()
    }

    private fun showSentence() {
        if (currentQuestion >= testStrings.size) {
            (activity as ActivityHandler).finishCurrentActivity(correctKeys, incorrectKeys, activityType)
            return
        }
        currentString = testStrings[currentQuestion]
        // Example: "the  cat sat", with two spaces, splits into "the", "", "cat", "sat", and the
        // filter leaves three words.
        sentence = resourceHelper!!.getContextForKeyword(currentString!!.text).split(" ").filter { it.isNotBlank() }
        built = 0
        strikes = 0
        setProgress(currentQuestion * 100 / testStrings.size)
        // Clears the previous sentence; correct taps then build the new one here.
        requireView().findViewById<TextView>(R.id.prompt).text = ""
        val options = requireView().findViewById<LinearLayout>(R.id.options)
        options.removeAllViews()
        sentence.withIndex().shuffled().forEach { (i, word) ->
            options.addView(Button(requireContext()).apply {
                text = word
                tag = i
                setBackgroundResource(R.drawable.btn_activity)
                setOnClickListener(this@SentenceMixFragment)
            })
        }
    }

    override fun onClick(v: View) {
        val prompt = requireView().findViewById<TextView>(R.id.prompt)
        // Compares words, not indices, so repeated words such as two "the" buttons are
        // interchangeable.
        if (sentence[v.tag as Int] == sentence[built]) {
            // Puts a space before every word but the first.
            prompt.append((if (built > 0) " " else "") + sentence[built])
            v.visibility = View.GONE
            // Only after the last word is placed does the sentence count as right.
            if (++built < sentence.size) return
            correctKeys.add(currentString!!)
        } else {
            v.setBackgroundResource(R.drawable.btn_incorrect)
            // A wrong button is marked but stays enabled, so tapping it again costs another
            // strike.
            if (++strikes < strikeCount) return
            incorrectKeys.add(currentString!!)
        }
        currentQuestion++
        showSentence()
    }

    companion object {
        fun newInstance(resId: String) = SentenceMixFragment()
    }
}
