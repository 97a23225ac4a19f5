package com.fennotra.news.mixin

import android.content.res.Resources
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Converts dp to whole pixels with the display's density. */
fun getDpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
