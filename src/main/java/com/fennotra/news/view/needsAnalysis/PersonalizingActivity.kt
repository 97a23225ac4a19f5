/*
 * Shows the overview step of the needs analysis on the same layout as the tab screen. It has a
 * title, a text chosen by whether the passed module is finished, and a Next button that leads to
 * the learner home. The module travels as JSON in the extra written by newInstance and read back
 * in onCreate, which fails when the extra is missing.
 */
package com.fennotra.news.view.needsAnalysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.mixin.json
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.learnerHome.LearnerHomeActivity

/** The overview module: the learning plan being personalized from the needs analysis' last module. */
class PersonalizingActivity : VoxyActivity() {
    companion object {
        private const val MODULE = "module"

        fun newInstance(context: Context, module: NeedsAnalysisProgress.ModuleProgress) =
                Intent(context, PersonalizingActivity::class.java)
                        .putExtra(MODULE, json.encodeToString(NeedsAnalysisProgress.ModuleProgress.serializer(), module))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.needs_analysis_activity)
        val module = json.decodeFromString(NeedsAnalysisProgress.ModuleProgress.serializer(), intent.getStringExtra(MODULE)!!)
        findViewById<TextView>(R.id.vTitle)!!.setText(R.string.needs_analysis_personalizing_title)
        findViewById<TextView>(R.id.vText)!!.setText(
                if (module.isComplete) R.string.needs_analysis_personalizing_done else R.string.needs_analysis_personalizing_text)
        // The overview is the last module: the learner goes on to home.
        findViewById<View>(R.id.vNext)!!.apply { visible() }.setOnClickListener {
            startActivity(LearnerHomeActivity.newInstance(this))
            // Finishing takes this screen off the back stack, so Back from home doesn't return
            // here.
            finish()
        }
    }
}
