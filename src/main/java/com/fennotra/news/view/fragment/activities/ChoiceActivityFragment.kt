package com.fennotra.news.view.fragment.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.model.VoxyString

/**
 * The exercises that ask, for each word of the round, one question with the word among its
 * distractors as options. The right option goes on to the next word; a wrong one is marked and
 * costs a strike, and the last strike counts the word as wrong. The round's end reports the right
 * and wrong words to the host.
 */
abstract class ChoiceActivityFragment : VoxyActivityFragment(), View.OnClickListener {

    /** The question asked for [string]. */
    abstract fun promptFor(string: VoxyString): String

    open val requiresDefinitions = false

    override fun getWordIds() = testStrings.map { it.key }.toTypedArray()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (testStrings.isEmpty()) testStrings = getStrings(requiresDefinitions)
    }

    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.choice_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showQuestion()
    }

    private fun showQuestion() {
        if (currentQuestion >= testStrings.size) {
            (activity as ActivityHandler).finishCurrentActivity(correctKeys, incorrectKeys, activityType)
            return
        }
        val string = testStrings[currentQuestion]
        currentString = string
        strikes = 0
        setProgress(currentQuestion * 100 / testStrings.size)
        requireView().findViewById<TextView>(R.id.prompt).text = promptFor(string)
        val options = requireView().findViewById<LinearLayout>(R.id.options)
        options.removeAllViews()
        (getDistractors(string, testStrings).mapNotNull { it.text } + string.text).distinct().shuffled().forEach {
            options.addView(Button(requireContext()).apply {
                text = it
                setBackgroundResource(R.drawable.btn_activity)
                setOnClickListener(this@ChoiceActivityFragment)
            })
        }
    }

    override fun onClick(v: View) {
        val string = currentString ?: return
        if ((v as Button).text == string.text) {
            correctKeys.add(string)
        } else {
            v.isEnabled = false
            v.setBackgroundResource(R.drawable.btn_incorrect)
            if (++strikes < strikeCount) return
            incorrectKeys.add(string)
        }
        currentQuestion++
        showQuestion()
    }
}
