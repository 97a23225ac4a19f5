/*
 * Starts the writing flow: it reads the InstructionsData passed in the launching intent and hands
 * it as start arguments to a navigation graph set up in code.
 */
package com.fennotra.news.view.activityLab.writing

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityLabActivityBinding
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity
import com.fennotra.news.view.activityLab.instructions.InstructionsData

class WritingActivity : ActivityLabBaseActivity<ActivityLabActivityBinding>(
    ActivityLabActivityBinding::inflate,
) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getSerializableExtra with a class argument exists only from API 33, so older versions
        // use the deprecated form with a safe cast, which yields null for a value of another type.
        val instructionsData = if (isTiramisu()) {
            intent.getSerializableExtra("INSTRUCTIONS_DATA", InstructionsData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("INSTRUCTIONS_DATA") as? InstructionsData
        }

        if (instructionsData == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
            // Returning keeps the graph from being set without its required arguments.
            return
        }

        val navController =
            (binding.navHostFragment.getFragment<NavHostFragment>()).navController
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.writing_nav_graph)
        navController.setGraph(
            graph,
            WritingInstructionsFragmentArgs(instructionsData).toBundle(),
        )
    }
}
