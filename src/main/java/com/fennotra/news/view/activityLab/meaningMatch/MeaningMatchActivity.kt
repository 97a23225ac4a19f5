/*
 * Starts the meaning-match flow. It reads InstructionsData from the launching intent and stops
 * with a toast when that data is absent. Otherwise it installs the navigation graph with that data
 * as the start arguments.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityLabActivityBinding
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity
import com.fennotra.news.view.activityLab.instructions.InstructionsData

/** Hosts the meaning-match graph: instructions (which fetch the lab), then the main screen. */
class MeaningMatchActivity : ActivityLabBaseActivity<ActivityLabActivityBinding>(
    ActivityLabActivityBinding::inflate,
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The two-argument getSerializableExtra exists only from API 33; the other branch's safe
        // cast also turns a wrong type into null.
        val data = if (isTiramisu()) {
            intent.getSerializableExtra("INSTRUCTIONS_DATA", InstructionsData::class.java)
        } else {
            intent.getSerializableExtra("INSTRUCTIONS_DATA") as? InstructionsData
        }
        if (data == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
            // Without this return, the graph would still be set on a finishing activity.
            return
        }
        val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
        val navGraph = navController.navInflater.inflate(R.navigation.meaning_match_nav_graph)
        navController.setGraph(navGraph, MeaningMatchInstructionsFragmentArgs(data).toBundle())
    }
}
