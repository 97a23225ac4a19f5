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

/** Shows every one of [views]. */
fun visible(vararg views: View) = views.forEach { it.visible() }

/** Hides every one of [views] (GONE). */
fun gone(vararg views: View) = views.forEach { it.gone() }

/** Shows the view, or hides it: GONE, or INVISIBLE when [isGone] is false. */
fun View.setVisible(isVisible: Boolean, isGone: Boolean = true) {
    visibility = if (isVisible) View.VISIBLE else if (isGone) View.GONE else View.INVISIBLE
}

/** Runs [block] each time the view loses focus. */
fun View.onFocusLost(block: () -> Unit) {
    setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) block() }
}

/** Converts dp to whole pixels with the display's density. */
fun getDpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
