/*
 * Hosts the picture hunt flow by reading the InstructionsData extra and then either finishing with
 * an error toast or starting the picture hunt navigation graph with that data as arguments. Pause,
 * resume and destroy events are passed on to a PictureHuntActivityViewModel. Through endTimer and
 * getTotalSpentTime, outside callers reach that same view model instance.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityLabActivityBinding
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import org.koin.androidx.viewmodel.ext.android.viewModel

/*     Picture Hunt activity    */
class PictureHuntActivity :
    ActivityLabBaseActivity<ActivityLabActivityBinding>(ActivityLabActivityBinding::inflate) {
    private val viewModel: PictureHuntActivityViewModel by viewModel()

    /*   setup activity   */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //read instructions data, finish if missing
        val data =
            if (isTiramisu())
                // The class-typed getSerializableExtra overload is used when isTiramisu() holds;
                // otherwise the untyped result goes through as?, which yields null for a missing
                // or wrongly typed extra.
                intent.getSerializableExtra(
                    "INSTRUCTIONS_DATA",
                    InstructionsData::class.java
                ) else
                intent.getSerializableExtra("INSTRUCTIONS_DATA")
                        as? InstructionsData
        if (data == null) {
            Toast.makeText(
                this, R.string.error_something_wrong,
                Toast.LENGTH_SHORT
            ).show()
            finish()
            // Returning right after finish() keeps the navigation graph from being set up without
            // instructions data.
            return
        }
        //navigation to instructions screen
        val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController

        val navGraph =
            navController.navInflater.inflate(R.navigation.picture_hunt_nav_graph)

        // The start-arguments bundle delivers data to the graph's start destination, and the other
        // two arguments are passed as null.
        navController.setGraph(
            navGraph,
            PictureHuntInstructionsFragmentArgs(
                data, null, null
            ).toBundle()
        )
    }
    /*   on activity paused   */
    override fun onPause() {
        super.onPause()
        viewModel.onPaused()
    }
    /*   on activity resumed   */
    override fun onResume() {
        super.onResume()
        viewModel.onResumed()
    }
    /*   on activity destroyed   */
    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, even if endTimer already called endTimers.
        viewModel.endTimers()
    }
    /*   end timers   */
    fun endTimer() {
        viewModel.endTimers()
    }
    /*   get total spent time from timer   */
    fun getTotalSpentTime(): Int {
        return viewModel.totalSpentTime
    }
}
