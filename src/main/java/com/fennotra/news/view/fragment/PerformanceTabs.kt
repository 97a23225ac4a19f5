package com.fennotra.news.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.scheduleIOUI
import com.fennotra.news.view.fragment.guide.GoalFragment
import io.reactivex.disposables.Disposable
import kotlin.math.roundToInt
import timber.log.Timber

/** A tab of the older performance screen: the learner's rows, one line each, or its message while there are none. */
abstract class PerformanceListFragment(private val message: Int) : VoxyFragment() {
    /** The tab's request, disposed with its view; onViewCreated makes it again. */
    protected var load: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_performance_tab, container, false).apply {
            findViewById<ListView>(R.id.list_performance).emptyView = findViewById<TextView>(R.id.txt_performance_empty).apply { setText(message) }
        }

    protected fun show(rows: List<String>) {
        view?.findViewById<ListView>(R.id.list_performance)?.let { it.adapter = ArrayAdapter(it.context, R.layout.simple_list_item_3, R.id.text1, rows) }
    }

    override fun onDestroyView() {
        load?.dispose()
        super.onDestroyView()
    }
}

/** The learner's mastery by skill: each skill's score in the newest scored assessment, as a share of its most. */
class SkillsMasterFragment : PerformanceListFragment(R.string.skills_mastery_empty) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        load = AppController.get().client.getCompletedAssessment().scheduleIOUI().subscribe({ response ->
            val scores = response.assessments?.filter { it.scores != null }?.maxByOrNull { it.dateCompleted }?.scores ?: return@subscribe
            show(listOf("reading" to R.string.reading, "listening" to R.string.listening, "grammar" to R.string.grammar).map { (skill, name) ->
                "${getString(name)}: ${(100.0 * scores.scores!!.getValue(skill) / scores.maxScores!!.getValue(skill)).roundToInt()}%"
            })
        }, { Timber.w(it, "Loading the assessments failed") })
    }
}

/** The learner's active units, each with the share of it done, as the units home reads them. */
class GoalsFragment : PerformanceListFragment(R.string.goals_progress_empty) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        load = AppController.get().dataHelper.trackSummary.subscribe({ summaries ->
            show(summaries.map { "${it.goalName}: ${GoalFragment.percentDone(it)}${getString(R.string.percent_complete)}" })
        }, { Timber.w(it, "Loading the units failed") })
    }
}
