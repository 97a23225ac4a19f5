// Stand-in for ViewPagerIndicator (Jake Wharton's library is not served): a pager's indicator.
package com.viewpagerindicator

import androidx.viewpager.widget.ViewPager

interface PageIndicator {
    fun setViewPager(view: ViewPager)
}
