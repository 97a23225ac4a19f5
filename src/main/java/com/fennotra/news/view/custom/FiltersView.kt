package com.fennotra.news.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A vertical row container for filter options. */
class FiltersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }
}
