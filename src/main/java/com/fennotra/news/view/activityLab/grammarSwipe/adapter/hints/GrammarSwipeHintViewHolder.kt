/*
 * Renders a hint sentence with a FrameSpan over the first occurrence of its target substring. The
 * span's stroke, fill and text colours come from three lookups keyed on the hint's frame state. If
 * the substring is absent, the sentence is shown as plain text.
 */
package com.fennotra.news.view.activityLab.grammarSwipe.adapter.hints

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.view.widget.spannables.FrameSpan

class GrammarSwipeHintViewHolder(val view: View): RecyclerView.ViewHolder(view) {
    /**
     * requireViewById throws at construction if the layout has no content view.
     */
    private val contentView = view.requireViewById<TextView>(R.id.content)

    fun bind(hint: GrammarSwipeHint) {
        val spannableHint = SpannableString(hint.hint)

        // Only the first match is framed. For example, hint "She goes home" with textToFrame
        // "goes" gives index 4, so the span covers 4 to 8.
        val indexHintToFrame = hint.hint.indexOf(hint.textToFrame)

        if (indexHintToFrame != -1) {
            val frameSpannable = FrameSpan(
                text = hint.textToFrame,
                isFramed = hint.frameState != GrammarSwipeHintFrameState.DEFAULT,
                strokeColor = ContextCompat.getColor(view.context, getFrameStrokeColorRes(hint.frameState)),
                frameColor = ContextCompat.getColor(view.context, getFrameBackgroundColorRes(hint.frameState)),
                strokeWidth = 6f,
                textColor = ContextCompat.getColor(view.context, getTextColorRes(hint.frameState))
            )
            // The end index is exclusive, so the span covers exactly textToFrame.length
            // characters. EXCLUSIVE_EXCLUSIVE keeps it from growing over text inserted at either
            // edge.
            spannableHint.setSpan(
                frameSpannable,
                indexHintToFrame,
                indexHintToFrame + hint.textToFrame.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        contentView.text = spannableHint
    }

    /**
     * The three lookups are kept in step per state; every branch returns a colour resource id that
     * ContextCompat resolves in bind.
     */
    private fun getFrameStrokeColorRes(frameState: GrammarSwipeHintFrameState): Int {
        return when(frameState) {
            GrammarSwipeHintFrameState.DEFAULT -> R.color.focus_regular
            GrammarSwipeHintFrameState.CORRECT -> R.color.accent_success_dark
            GrammarSwipeHintFrameState.INCORRECT -> R.color.accent_error_regular
        }
    }

    private fun getFrameBackgroundColorRes(frameState: GrammarSwipeHintFrameState): Int {
        return when(frameState) {
            GrammarSwipeHintFrameState.DEFAULT -> R.color.accent_information_lightest
            GrammarSwipeHintFrameState.CORRECT -> R.color.accent_success_lightest
            GrammarSwipeHintFrameState.INCORRECT -> R.color.neutral_base
        }
    }

    /**
     * CORRECT keeps the default text colour, while INCORRECT reuses the stroke's error resource so
     * the word matches its outline.
     */
    private fun getTextColorRes(frameState: GrammarSwipeHintFrameState): Int {
        return when(frameState) {
            GrammarSwipeHintFrameState.DEFAULT -> R.color.neutral_darkest
            GrammarSwipeHintFrameState.CORRECT -> R.color.neutral_darkest
            GrammarSwipeHintFrameState.INCORRECT -> R.color.accent_error_regular
        }
    }
}
