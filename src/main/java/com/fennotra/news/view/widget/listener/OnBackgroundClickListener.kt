package com.fennotra.news.view.widget.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs [onClick] on a tap on the list's background, where no item lies. Touches pass on to the
 * items and scrolling unchanged.
 */
class OnBackgroundClickListener(context: Context, private val onClick: () -> Unit) : RecyclerView.OnItemTouchListener {
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent) = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (detector.onTouchEvent(e) && rv.findChildViewUnder(e.x, e.y) == null) onClick()
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
