/*
 * Hosts the grammar swipe screens: reads the ActivityLabRequestData from the launching intent and
 * hands it to the start destination of grammar_swipe_nav_graph, or shows an error toast and closes
 * when it is absent.
 */
package com.fennotra.news.view.activityLab.grammarSwipe

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityLabActivityBinding
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData

class GrammarSwipeActivity : ActivityLabBaseActivity<ActivityLabActivityBinding>(ActivityLabActivityBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed getSerializableExtra overload is used when isTiramisu() holds; the other
        // branch uses the deprecated untyped call with a safe cast, so a value of the wrong type
        // also yields null.
        val data = if (isTiramisu()) {
            intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA", ActivityLabRequestData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA") as? ActivityLabRequestData
        }

        if (data == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            val navHostFragmentLayout = binding.navHostFragment.getFragment<NavHostFragment>()
            val navController = navHostFragmentLayout.navController
            val navInflater = navController.navInflater
            val graph = navInflater.inflate(R.navigation.grammar_swipe_nav_graph)
            // Passing the bundle to setGraph makes it the start destination's arguments, stored
            // under the key data that GrammarSwipeFragmentArgs.fromBundle reads.
            navController.setGraph(graph, GrammarSwipeFragmentArgs(data).toBundle())
        }
    }
}
