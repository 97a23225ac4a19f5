/*
 * Casts any given view to TextView and throws ClassCastException when it is not one.
 */
package com.fennotra.news.view.activityLab.spelling

import android.view.View
import android.widget.TextView

private object FirstEmptyTextView : (View) -> TextView {
    override fun invoke(view: View): TextView = view as TextView
}
