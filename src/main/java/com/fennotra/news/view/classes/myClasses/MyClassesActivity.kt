/*
 * Hosts the my-classes navigation graph inside the drawer activity. It inflates the layout and
 * then sets the graph on the embedded NavHostFragment's controller.
 */
package com.fennotra.news.view.classes.myClasses

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityMyClassesBinding
import com.fennotra.news.view.base.VoxyDrawerActivity

class MyClassesActivity:VoxyDrawerActivity(){

    private var _binding: ActivityMyClassesBinding? = null
    /**
     * Throws if read before onCreate assigns _binding.
     */
    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMyClassesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val host = binding.navHostFragment.getFragment<NavHostFragment>()
        val navController = host.navController
        // The null start arguments mean the start destination receives no arguments.
        navController.setGraph(navController.navInflater.inflate(R.navigation.my_classes_nav_graph), null)
    }
}
