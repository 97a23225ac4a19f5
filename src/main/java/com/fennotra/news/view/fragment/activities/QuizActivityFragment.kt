/*
 * Gives ChoiceActivityFragment the vocabulary-quiz type and each word's definition as its prompt.
 * requiresDefinitions makes the shared onCreate pass true to getStrings. newInstance does not use
 * resId.
 */
package com.fennotra.news.view.fragment.activities

import android.content.Context
import com.fennotra.news.R
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.VoxyString

/** Vocabulary quiz: for each word's definition, pick the word. */
class QuizActivityFragment : ChoiceActivityFragment() {
    override val activityType = Vars.EActivityType.VOCABQUIZ
    override val requiresDefinitions = true

    override fun promptFor(string: VoxyString) = string.definition

    override fun getActivityDescription(context: Context) = context.getString(R.string.activity_vocabquiz_description)

    companion object {
        fun newInstance(resId: String) = QuizActivityFragment()
    }
}
