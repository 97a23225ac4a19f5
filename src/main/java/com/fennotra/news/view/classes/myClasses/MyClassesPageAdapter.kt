package com.fennotra.news.view.classes.myClasses

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.myClasses.myClassesList.MyClassesListFragment

class MyClassesPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Tab order is fixed here: position 0 upcoming, 1 past, 2 cancelled. The pager gets a fresh
     * instance from createFragment on every request.
     */
    private val modes = listOf(MyClassesMode.UPCOMING, MyClassesMode.PAST, MyClassesMode.CANCELLED)

    override fun getItemCount(): Int = modes.size

    /**
     * A position of 3 or more throws IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = MyClassesListFragment(modes[position])

}
