/*
 * Base fragment that, once its view exists, makes the toolbar menu button open or close the
 * hosting activity's navigation drawer. Subclasses supply the bound toolbar, and the host must be
 * a VoxyDrawerActivity.
 */
package com.fennotra.news.view.widget.navDrawerToolbar

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.fennotra.news.databinding.ToolbarRedesignBinding
import com.fennotra.news.view.base.VoxyDrawerActivity

abstract class NavDrawerToolbarFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, so the subclass binding must already be available here.
        configureDrawer()
    }

    private fun configureDrawer() {
        requireActivity().apply {
            // Any other host activity makes this cast throw ClassCastException.
            val drawerActivity = this as VoxyDrawerActivity
            toolbarRedesignBinding.navDrawerMenu.setOnClickListener {
                drawerActivity.toggleNavDrawer()
            }
        }
    }

    /**
     * Defines binded type of toolbar instance.
     */
    abstract val toolbarRedesignBinding: ToolbarRedesignBinding
}
