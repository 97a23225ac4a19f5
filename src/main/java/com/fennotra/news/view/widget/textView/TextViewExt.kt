/*
 * Restyles a TextView. One helper sets the underline flag for the whole text. The other wraps the
 * current text in a SpannableString with one clickable span and turns on link movement so taps
 * reach that span.
 */
package com.fennotra.news.view.widget.textView

import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun TextView.underline() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/** Makes text[start, end) a link in [colorRes] that runs [onClick]. */
fun TextView.link(start: Int, end: Int, @ColorRes colorRes: Int, onClick: () -> Unit, isUnderline: Boolean = false) {
    // The colour is resolved once, and updateDrawState reuses it on each redraw.
    val color = ContextCompat.getColor(context, colorRes)
    text = SpannableString(text).apply {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = isUnderline
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // Without LinkMovementMethod the span is still drawn, but taps never reach onClick.
    movementMethod = LinkMovementMethod.getInstance()
}
