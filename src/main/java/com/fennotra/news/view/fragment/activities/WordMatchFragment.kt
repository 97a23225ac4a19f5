package com.fennotra.news.view.fragment.activities

import android.content.Context
import com.fennotra.news.R
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.VoxyString

/** Word match: for each word, its sentence from the resource with a blank; pick the word that fills it. */
class WordMatchFragment : ChoiceActivityFragment() {
    override val activityType = Vars.EActivityType.WORDMATCH

    override fun promptFor(string: VoxyString) = resourceHelper!!.getContextForKeyword(string.text)
        .replace(string.text, "_____", ignoreCase = true).ifEmpty { string.definition }

    override fun getActivityDescription(context: Context) = context.getString(R.string.activity_wordmatch_description)

    companion object {
        fun newInstance(resId: String) = WordMatchFragment()
    }
}
