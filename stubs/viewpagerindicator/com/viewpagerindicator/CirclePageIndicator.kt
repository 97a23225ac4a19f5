// Stand-in for ViewPagerIndicator (Jake Wharton's library is not served): one dot a page of the
// pager it is given, the current page's filled.
package com.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs), PageIndicator {
    private var pager: ViewPager? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun setViewPager(view: ViewPager) {
        pager = view
        view.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val count = pager?.adapter?.count ?: return
        val radius = height / 4f
        for (i in 0 until count) {
            paint.color = if (i == pager!!.currentItem) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(radius * 2 + i * radius * 4, height / 2f, radius, paint)
        }
    }
}
