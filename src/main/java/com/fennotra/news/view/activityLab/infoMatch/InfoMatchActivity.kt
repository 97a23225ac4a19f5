/*
 * Starts the info-match flow from the InstructionsData passed in the launching intent. If that
 * extra is missing, it shows a short error toast and closes. Otherwise it loads the info-match
 * navigation graph into the hosted NavHostFragment and passes the data as the start arguments.
 */
package com.fennotra.news.view.activityLab.infoMatch

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityLabActivityBinding
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity
import com.fennotra.news.view.activityLab.instructions.InstructionsData

class InfoMatchActivity : ActivityLabBaseActivity<ActivityLabActivityBinding>(ActivityLabActivityBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The two-argument getSerializableExtra returns the value already typed. The other branch
        // casts with as?, so an extra of another type also ends up null and takes the error path.
        val data = if (isTiramisu()) {
            intent.getSerializableExtra("INSTRUCTIONS_DATA", InstructionsData::class.java)
        } else {
            intent.getSerializableExtra("INSTRUCTIONS_DATA") as? InstructionsData
        }
        if (data == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            val navHostFragment = binding.navHostFragment.getFragment<NavHostFragment>()
            val navController = navHostFragment.navController
            // The bundle from InfoMatchInstructionsFragmentArgs stores the data under "data".
            // setGraph hands it to the graph's start destination.
            navController.setGraph(
                navController.navInflater.inflate(R.navigation.info_match_nav_graph),
                InfoMatchInstructionsFragmentArgs(data).toBundle()
            )
        }
    }
}
