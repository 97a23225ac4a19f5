/*
 * Extension functions wrap a String in a SpannableString and attach spans over a character range.
 * underline, bold and link each attach a single span that covers the whole string by default, and
 * return the new spannable. getSpannableWithHighlightedKeywords searches the text for each keyword
 * label. Over every whole-word match it stacks a ClickableSpan, a FrameSpan and a
 * DashedUnderlineSpan, and it reports taps back through the given listener. Taps reach these
 * ClickableSpans only when the TextView dispatches span clicks, as LinkMovementMethod does.
 */
package com.fennotra.news.view.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.fennotra.news.R
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.mixin.ColorFilterGenerator
import com.fennotra.news.view.widget.spannables.CornerStyle
import com.fennotra.news.view.widget.spannables.DashedUnderlineSpan
import com.fennotra.news.view.widget.spannables.FrameSpan

fun String.underline(
    startIndex: Int = 0,
    endIndex: Int = length,
) = this.let {
    // The span covers [startIndex, endIndex), so endIndex itself is excluded. Indices outside
    // 0..length make setSpan throw IndexOutOfBoundsException.
    SpannableString(this).apply {
        setSpan(
            UnderlineSpan(),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
}

fun String.bold(
    startIndex: Int = 0,
    endIndex: Int = length,
) = this.let {
    SpannableString(this).apply {
        // The range rules are the same as for underline: the end is exclusive and the default
        // range is the whole string.
        setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
}

fun String.link(
    context: Context,
    startIndex: Int = 0,
    endIndex: Int = length,
    @ColorRes linkColorRes: Int,
    onClick: () -> Unit,
    isUnderline: Boolean = false,
) = this.let {
    object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        /**
         * This runs on every draw. super applies the default link styling first, and then the
         * underline flag and the color resource override it, so the color is resolved from context
         * on each draw.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = isUnderline
            ds.color = ContextCompat.getColor(context, linkColorRes)
        }
    }.let {
        SpannableString(this).apply {
            setSpan(
                it,
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }
}

fun String.getSpannableWithHighlightedKeywords(
    context: Context,
    keywords: List<ActivityLabKeyword>,
    onKeywordClickListener: (keyword: ActivityLabKeyword) -> Unit,
    textView: TextView,
): Spannable = this.let {
    SpannableString(this).also { spannable ->
        val keywordLabels = keywords.map { it.label }
        // Labels are deduplicated so that a repeated label does not stack a second set of spans on
        // the same matches. This deduplication compares exactly, case included.
        keywordLabels.toHashSet().forEach { label ->
            // Whole-word, case-insensitive match of each keyword in the text
            """\b${Regex.escape(label.lowercase())}\b""".toRegex()
                .findAll(this.lowercase()).forEach { matchResult ->
                    val clickableSpan = object : ClickableSpan() {
                        // The span only knows the label, so a click looks up the first keyword
                        // whose label matches it ignoring case. If no keyword matches, the
                        // listener is not called.
                        override fun onClick(view: View) {
                            view as TextView
                            // Setting the selection to 0 collapses any selection the tap left on
                            // the text, and invalidate redraws the view before the listener runs.
                            Selection.setSelection(
                                (view.text as Spannable),
                                0,
                            )
                            view.invalidate()
                            keywords.firstOrNull {
                                it.label.lowercase() == label.lowercase()
                            }?.let {
                                onKeywordClickListener(it)
                            }
                        }

                        // super is not called, so neither the default link color nor its underline
                        // is applied, and the keyword keeps the text's own color.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                        }
                    }

                    // Regex ranges are inclusive, so last + 1 gives the exclusive span end. For
                    // example, in "Read AI news" with the label "AI", \bai\b matches 5..6 and the
                    // span covers [5, 7).
                    spannable.setSpan(
                        clickableSpan,
                        matchResult.range.first,
                        matchResult.range.last + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )

                    val backgroundColor = ColorFilterGenerator.adjustColorAlpha(
                        color = context.getColor(R.color.primary),
                        alphaFactor = .16f,
                    )
                    spannable.setSpan(
                        FrameSpan(
                            substring(matchResult.range),
                            true,
                            backgroundColor,
                            backgroundColor,
                            0f,
                            context.getColor(R.color.accent_contrast),
                            0,
                            CornerStyle.TOP_ONLY,
                        ),
                        matchResult.range.first,
                        matchResult.range.last + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )

                    spannable.setSpan(
                        DashedUnderlineSpan(
                            textView,
                            matchResult.range.first,
                            matchResult.range.last + 1,
                            lineColor = ContextCompat.getColor(context, R.color.primary_contrast),
                        ),
                        matchResult.range.first,
                        matchResult.range.last + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
        }
    }
}
