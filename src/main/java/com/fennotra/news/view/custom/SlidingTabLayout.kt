package com.fennotra.news.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** The older screens' tab strip over a ViewPager: one tab per page title, the selected one underlined. */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    fun interface TabColorizer {
        fun getIndicatorColor(position: Int): Int
    }

    fun setViewPager(viewPager: ViewPager) = setupWithViewPager(viewPager)

    fun setDistributeEvenly(distributeEvenly: Boolean) {
        tabMode = if (distributeEvenly) MODE_FIXED else MODE_SCROLLABLE
        tabGravity = GRAVITY_FILL
    }

    fun setCustomTabColorizer(colorizer: TabColorizer) = setSelectedTabIndicatorColor(colorizer.getIndicatorColor(selectedTabPosition))
}
