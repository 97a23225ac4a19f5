/*
 * Shows a needs analysis progress, passed in as JSON through the intent, as one tab per module,
 * with a line telling whether the selected module is finished. newInstance encodes the progress
 * and onCreate decodes it with the same serializer, so an intent not built by newInstance makes
 * onCreate fail on the missing extra. Tabs are added in module order, so a tab's position is its
 * module's index.
 */
package com.fennotra.news.view.needsAnalysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.mixin.json
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.NeedsAnalysisProgress
import com.google.android.material.tabs.TabLayout
import com.fennotra.news.view.base.VoxyActivity

/** The needs analysis' modules as tabs, opened on the first one not finished, with each module's state. */
class NeedsAnalysisTabActivity : VoxyActivity() {
    companion object {
        private const val PROGRESS = "progress"

        fun newInstance(context: Context, progress: NeedsAnalysisProgress) =
                Intent(context, NeedsAnalysisTabActivity::class.java)
                        .putExtra(PROGRESS, json.encodeToString(NeedsAnalysisProgress.serializer(), progress))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.needs_analysis_activity)
        val modules = json.decodeFromString(NeedsAnalysisProgress.serializer(), intent.getStringExtra(PROGRESS)!!)
                .moduleProgresses.orEmpty()
        findViewById<TextView>(R.id.vTitle)!!.setText(R.string.needs_analysis_title)
        val text = findViewById<TextView>(R.id.vText)!!
        val tabs = findViewById<TabLayout>(R.id.vTabs)!!.apply { visible() }
        // Registered before any tab is added, so that adding the current tab as selected already
        // fires onTabSelected and fills the text.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                text.setText(if (modules[tab.position].isComplete) R.string.needs_analysis_module_done else R.string.needs_analysis_module_todo)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val current = modules.indexOfFirst { !it.isComplete }.coerceAtLeast(0)
        modules.forEachIndexed { i, it ->
            tabs.addTab(tabs.newTab().setText(it.module.slug.name.lowercase().replaceFirstChar { c -> c.uppercase() }), i == current)
        }
    }
}
