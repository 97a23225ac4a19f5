/*
 * Supplies the filter pager from a fixed one-element list, so it has one page, a
 * FilterFlexibleFragment.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.FilterFlexibleFragment

class FilterAvailabilityPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val fragmentList: List<FilterFlexibleFragment> = listOf(FilterFlexibleFragment())

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment {
        // Returns the instance created with the adapter, not a new fragment per call.
        return fragmentList[position]
    }
}
