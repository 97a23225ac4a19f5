/*
 * Introduces the needs analysis in the shared needs-analysis layout, then fetches the user's
 * progress and opens the tabbed question screen with it. The next button stays hidden in the
 * layout until it is made visible here.
 */
package com.fennotra.news.view.needsAnalysis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.UserInteractor
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.base.VoxyActivity

/** The needs analysis' first module: what it is for, before the questions. */
class NeedsAnalysisOrientationActivity : VoxyActivity() {
    companion object {
        /**
         * Intent only; the screen takes no extras.
         */
        fun newInstance(context: Context) = Intent(context, NeedsAnalysisOrientationActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.needs_analysis_activity)
        findViewById<TextView>(R.id.vTitle)!!.setText(R.string.needs_analysis_orientation_title)
        findViewById<TextView>(R.id.vText)!!.setText(R.string.needs_analysis_orientation_text)
        // Next come the questions, shown with the progress the splash routed on.
        findViewById<View>(R.id.vNext)!!.apply { visible() }.setOnClickListener {
            // A user with no progress id sends 0. The request goes through executeRequest with
            // this activity as its context.
            executeRequest(this, Interactors.client.getNeedsAnalysisProgressCall(UserInteractor.user.naProgressId ?: 0), {
                // The progress from the response is passed on as the tab screen's intent. finish
                // removes this screen, so back does not return to it.
                startActivity(NeedsAnalysisTabActivity.newInstance(this, it!!))
                finish()
            })
        }
    }
}
