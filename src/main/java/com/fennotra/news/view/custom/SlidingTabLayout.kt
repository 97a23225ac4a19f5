package com.fennotra.news.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/** The older screens' tab strip over a ViewPager: a TabLayout with the calls they make. */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {
    /** The colour of the selected tab's indicator. */
    fun interface TabColorizer {
        fun getIndicatorColor(position: Int): Int
    }

    /** One tab per page, titled by the adapter's page titles. */
    fun setViewPager(viewPager: ViewPager) = setupWithViewPager(viewPager)

    fun setDistributeEvenly(distributeEvenly: Boolean) {
        // Even widths while the titles fit whole; past that the strip scrolls.
        tabMode = MODE_AUTO
        tabGravity = if (distributeEvenly) GRAVITY_FILL else GRAVITY_CENTER
    }

    fun setCustomTabColorizer(colorizer: TabColorizer) = setSelectedTabIndicatorColor(colorizer.getIndicatorColor(selectedTabPosition))
}
