package com.fennotra.news.view.activityLab

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityLabActivityBinding
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity
import com.fennotra.news.view.activityLab.menu.MenuFragmentArgs
import com.fennotra.news.view.activityLab.model.ActivityLabResourceRequestData

/**
 * Represents the Resource Activity Lab
 */
class ActivityLabResourceActivity : ActivityLabBaseActivity<ActivityLabActivityBinding>(
    ActivityLabActivityBinding::inflate
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The typed overload is called only when isTiramisu() is true. Otherwise the untyped call
        // is used, and the safe cast turns a wrong type into null instead of throwing.
        val data =  if (isTiramisu()) {
            this.intent.getSerializableExtra(
                RESOURCE_REQUEST_DATA,
                ActivityLabResourceRequestData::class.java
            )
        } else {
            this.intent.getSerializableExtra(RESOURCE_REQUEST_DATA) as? ActivityLabResourceRequestData
        }

        // Missing or unreadable request data leaves nothing to pass to the menu, so the screen
        // shows an error and closes instead of navigating.
        if (data == null) {
            // Show an error message to the user
            Toast.makeText(this,R.string.error_something_wrong,Toast.LENGTH_SHORT).show()
            // Close the activity
            finish()
            return
        }

        // Get Reference to Nav Controller
        // The graph is set here, not in the layout, so that the request data can be handed to the
        // start destination as MenuFragmentArgs.
        val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController

        // Set Nav Graph and data
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.activity_lab_resource_nav_graph),
            MenuFragmentArgs(data).toBundle()
        )
    }

    companion object {
        /**
         * All the data needed to launch an activity lab with a voxy
         * resource. It should be packed inside Intent extras using
         * the Constant below
         */
        const val RESOURCE_REQUEST_DATA = "RESOURCE_REQUEST_DATA"
    }
}
