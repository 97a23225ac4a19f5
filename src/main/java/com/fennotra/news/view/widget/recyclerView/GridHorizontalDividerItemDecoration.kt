/*
 * Draws a vertical bar, dividerHeight wide, in dividerColor to the right of attached children in a
 * GridLayoutManager-backed list. The last child of each span-count group gets no bar. Other layout
 * managers get no bars at all.
 */
package com.fennotra.news.view.widget.recyclerView

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridHorizontalDividerItemDecoration(
    private val dividerHeight: Int,
    @ColorInt private val dividerColor: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
        .apply {
            color = dividerColor
            isAntiAlias = true
            style = Paint.Style.FILL
        }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val position = i + 1
            // Counting uses the attached-child index plus one, not the adapter position. With
            // spanCount 3, children 0 and 1 get a bar and child 2 (position 3) does not.
            if (position % layoutManager.spanCount != 0) {
                // The bar starts past the child's end margin and runs the child's full height.
                val left = child.right + lp.marginEnd
                val right = left + dividerHeight
                val top = child.top
                val bottom = child.bottom
                canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
            }
        }
    }
}
