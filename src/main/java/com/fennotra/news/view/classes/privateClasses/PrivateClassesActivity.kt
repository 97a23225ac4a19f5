/*
 * Inflates this drawer activity's layout and loads the private classes navigation graph into its
 * embedded navigation host.
 */
package com.fennotra.news.view.classes.privateClasses

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityPrivateClassesBinding
import com.fennotra.news.view.base.VoxyDrawerActivity

class PrivateClassesActivity : VoxyDrawerActivity() {

    /**
     * Null until onCreate inflates the layout, so reading binding earlier throws.
     */
    private var _binding: ActivityPrivateClassesBinding? = null
    val binding: ActivityPrivateClassesBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityPrivateClassesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This runs after setContentView so the host fragment exists; the graph is set with null
        // start-destination arguments.
        val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
        navController.setGraph(
            navController.navInflater.inflate(R.navigation.private_classes_nav_graph),
            null
        )
    }

}
