package com.fennotra.news.view.fragment.activities

import android.content.Context
import com.fennotra.news.R
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.VoxyString

/** Word pop, played full screen: for each definition, pop the bubble of its word. */
class BubbleGameFragment : ChoiceActivityFragment() {
    override val activityType = Vars.EActivityType.BUBBLEGAME
    override val requiresDefinitions = true

    override fun promptFor(string: VoxyString) = string.definition

    override fun getActivityDescription(context: Context) = context.getString(R.string.activity_wordpop_description)

    companion object {
        fun newInstance(resId: String) = BubbleGameFragment()
    }
}
