package com.fennotra.news.view.wordbank

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A word-bank filter label that each tap switches on or off (shown as selected). */
class FilterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        isClickable = true
    }

    override fun performClick(): Boolean {
        isSelected = !isSelected
        return super.performClick()
    }
}
