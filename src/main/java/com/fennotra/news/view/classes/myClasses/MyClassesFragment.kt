/*
 * Shows the my-classes screen: a header with available credits and a three-tab pager labelled
 * upcoming, past and cancelled. The binding exists only between onCreateView and onDestroyView.
 * onViewCreated attaches the pager adapter, the tab titles and the credit observer. onStart asks
 * the view model for credits every time the fragment starts. The result reaches the header through
 * the viewState observer.
 */
package com.fennotra.news.view.classes.myClasses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentMyClassesBinding
import com.fennotra.news.databinding.ToolbarRedesignBinding
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.navDrawerToolbar.NavDrawerToolbarFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyClassesFragment : NavDrawerToolbarFragment() {

    private val viewModel: MyClassesViewModel by viewModel()

    /**
     * Resolved through binding, so it is only valid while the view exists.
     */
    override val toolbarRedesignBinding: ToolbarRedesignBinding get() = binding.toolbar
    private var _binding: FragmentMyClassesBinding? = null
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMyClassesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment holds no destroyed views; binding throws after this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            super.onViewCreated(view, savedInstanceState)
            header.title.text = getString(R.string.my_classes)
            viewPager.adapter = MyClassesPageAdapter(this@MyClassesFragment)
            // Tabs at positions above 2 are left without a label.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                when (position) {
                    0 -> tab.text = getString(R.string.upcoming_classes)
                    1 -> tab.text = getString(R.string.past_classes)
                    2 -> tab.text = getString(R.string.cancelled_classes)
                }
            }.attach()

            // Only the availableCredits part of viewState feeds the header text.
            this@MyClassesFragment.observeProperty(viewModel.viewState, { it.availableCredits }) {
                header.availableCredits.text = it
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, so the credits shown are refreshed when the user returns to the
        // screen.
        viewModel.requestAvailableCredits()
    }
}
