/*
 * Builds one checkbox per choice of the cached first-use questionnaire, goals or interests as the
 * arguments say, and on Next hands the ticked keys to the hosting FueActivity. Each box keeps its
 * choice's id or key in its tag, so the selection is read straight from the boxes with no separate
 * state.
 */
package com.fennotra.news.view.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.view.activity.FueActivity
import com.fennotra.news.view.fragment.VoxyFragment

/**
 * A step of the first-use wizard: the questionnaire's goals (or, after setGoals(false), its
 * interests) to tick, handed on to the wizard with Next.
 */
class OnboardingQuestionFragment : VoxyFragment() {
    fun setGoals(goals: Boolean) {
        // Replaces the whole arguments bundle, so any other argument set earlier is lost.
        arguments = Bundle().apply { putBoolean(KEY_GOALS, goals) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fue_question, container, false)
        // No arguments, or no flag in them, means the goals question.
        val goals = arguments?.getBoolean(KEY_GOALS, true) ?: true
        val questionnaire = AppController.get().cacheManager.fue.questionnaire
        val choices = if (goals) questionnaire.goals.map { it.id to it.text } else questionnaire.interests.map { it.key to it.text }
        root.findViewById<TextView>(R.id.fue_question_title).setText(if (goals) R.string.fue_goals_question else R.string.fue_interests_question)
        val options = root.findViewById<LinearLayout>(R.id.fue_options)
        val boxes = choices.map { (key, text) -> CheckBox(context).apply { this.text = text; tag = key }.also { options.addView(it) } }
        root.findViewById<View>(R.id.fue_next).setOnClickListener {
            // Keys come back in questionnaire order, and nothing ticked gives an empty list; the
            // tags are read as strings.
            val chosen = ArrayList(boxes.filter { it.isChecked }.map { it.tag as String })
            // The cast needs the host activity to be a FueActivity.
            if (goals) (activity as FueActivity).submitGoals(chosen) else (activity as FueActivity).submitInterests(chosen)
        }
        return root
    }

    companion object {
        private const val KEY_GOALS = "goals"
    }
}
