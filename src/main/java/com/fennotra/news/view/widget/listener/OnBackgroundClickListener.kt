package com.fennotra.news.view.widget.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onClick for a tap on the list's background, where no item lies. Taps on items are left to
 * the items.
 */
class OnBackgroundClickListener(
    context: Context,
    private val onClick: () -> Unit
) : RecyclerView.SimpleOnItemTouchListener() {

    private val tapDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent) = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (tapDetector.onTouchEvent(e) && rv.findChildViewUnder(e.x, e.y) == null) onClick()
        return false
    }
}
