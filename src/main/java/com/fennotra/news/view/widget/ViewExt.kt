/*
 * Hit-tests a group's children and shows or hides the soft keyboard through InputMethodManager.
 */
package com.fennotra.news.view.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.children

/** The visible child whose bounds contain ([x], [y]) in this group's coordinates, or null. */
fun ViewGroup.getViewByCoordinates(x: Float, y: Float): View? = children.firstOrNull {
    // The right and bottom edges are exclusive, and the first matching child in order wins;
    // isShown skips children hidden directly or through an ancestor.
    it.isShown && x >= it.left && x < it.right && y >= it.top && y < it.bottom
}

fun View.showKeyboardAndFocus() {
    // Focus comes first so that the keyboard attaches to this view.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}
