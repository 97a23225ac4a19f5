/*
 * Turns two clicks less than 300 ms apart into one onDoubleClick call. A slower click only records
 * its time.
 */
package com.fennotra.news.view.widget.listener

import android.view.View

class OnDoubleClickListener(
    private val onDoubleClick: () -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val clickTime = System.currentTimeMillis()
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
            onDoubleClick.invoke()
            // Clearing the time makes a third quick click start a new pair instead of firing
            // again.
            lastClickTime = 0
        } else {
            lastClickTime = clickTime
        }
    }

    companion object {
        private const val DOUBLE_CLICK_TIME_DELTA: Long = 300
    }
}
