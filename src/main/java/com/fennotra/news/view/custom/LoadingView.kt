package com.fennotra.news.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A full-area spinner that blocks touches while it is shown. */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        isClickable = true
    }

    fun showLoadingScreen() {
        visibility = VISIBLE
    }

    fun hideLoadingScreen(onHidden: () -> Unit = {}) {
        visibility = GONE
        onHidden()
    }
}
