/*
 * Hosts the spelling lab flow. It reads the InstructionsData from the launching intent and, when
 * present, starts the spelling navigation graph with that data as the start destination's
 * argument.
 */
package com.fennotra.news.view.activityLab.spelling

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityLabActivityBinding
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity
import com.fennotra.news.view.activityLab.instructions.InstructionsData

class SpellingActivity :
    ActivityLabBaseActivity<ActivityLabActivityBinding>(ActivityLabActivityBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the class-typed extra lookup when isTiramisu() is true and a cast otherwise; a
        // missing extra or one of another type gives null either way.
        val data: InstructionsData? =
            if (isTiramisu()) intent.getSerializableExtra(
                "INSTRUCTIONS_DATA",
                InstructionsData::class.java
            )
            else intent.getSerializableExtra("INSTRUCTIONS_DATA") as? InstructionsData

        // Without data the graph is never set, so the user sees the toast and the activity closes.
        if (data == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            binding.navHostFragment.getFragment<NavHostFragment>().navController.apply {
                // Setting the graph in code lets the start destination receive the data under the
                // "data" key that SpellingInstructionsFragmentArgs.fromBundle expects.
                setGraph(
                    navInflater.inflate(R.navigation.spelling_nav_graph),
                    SpellingInstructionsFragmentArgs(data).toBundle()
                )
            }
        }
    }
}
