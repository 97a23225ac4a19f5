package com.fennotra.news.view.needsAnalysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.view.base.VoxyActivity

/** The needs analysis' first module: what it is for, before the questions. */
class NeedsAnalysisOrientationActivity : VoxyActivity() {
    companion object {
        fun newInstance(context: Context) = Intent(context, NeedsAnalysisOrientationActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.needs_analysis_activity)
        findViewById<TextView>(R.id.vTitle)!!.setText(R.string.needs_analysis_orientation_title)
        findViewById<TextView>(R.id.vText)!!.setText(R.string.needs_analysis_orientation_text)
    }
}
