package com.fennotra.news.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennotra.news.R

/** A tab of the older performance screen that the first commit gives nothing to show but its message. */
abstract class PerformanceMessageFragment(private val message: Int) : VoxyFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        (inflater.inflate(R.layout.fragment_performance_tab, container, false) as TextView).apply { setText(message) }
}

class SkillsMasterFragment : PerformanceMessageFragment(R.string.skills_mastery_empty)

class GoalsFragment : PerformanceMessageFragment(R.string.goals_progress_empty)
