/*
 * Draws a single send button whose label, text colour, background and child visibility all follow
 * one WritingUIState value. Callers push each new state through updateState, which resolves the
 * three resources through when-expressions and then swaps which of the default label, the
 * alternative label and the progress view is shown. Nothing is remembered between calls, so each
 * call fully overwrites the previous look.
 */
package com.fennotra.news.view.activityLab.writing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.fennotra.news.R
import com.fennotra.news.databinding.ButtonWithCircularProgressBinding
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible

/**
 * The three resource getters list every state without an else, so adding a state to WritingUIState
 * stops compilation here until each mapping is given. The visibility switch has an else, so it
 * would treat a new state as showing the default label.
 */
@Suppress("TooManyFunctions")
class CircularProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout is added into this FrameLayout at
     * construction and no addView is needed.
     */
    private val binding =
        ButtonWithCircularProgressBinding.inflate(LayoutInflater.from(context), this, true)

    fun updateState(state: WritingUIState) {
        binding.textViewDefault.text = getText(state)

        val textColor = ContextCompat.getColor(context, getTextColorRes(state))
        binding.textViewDefault.setTextColor(textColor)

        val backgroundResource = getBackgroundRes(state)
        binding.root.background = AppCompatResources.getDrawable(context, backgroundResource)

        // Visibility is set last. For example, TASK_FEEDBACK_LOADING gets an empty label, the
        // enabled background and only the progress view shown.
        updateViewsVisibility(state)
    }

    private fun updateViewsVisibility(state: WritingUIState) {
        when (state) {
            WritingUIState.TASK_FEEDBACK_RECEIVED -> {
                binding.progressView.gone()
                binding.textViewDefault.gone()
                binding.textViewDoBetter.visible()
            }
            WritingUIState.TASK_FEEDBACK_LOADING -> {
                binding.textViewDefault.gone()
                binding.textViewDoBetter.gone()
                binding.progressView.visible()
            }
            else -> {
                binding.progressView.gone()
                binding.textViewDoBetter.gone()
                binding.textViewDefault.visible()
            }
        }
    }

    private fun getBackgroundRes(state: WritingUIState) = when (state) {
        WritingUIState.TASK_STARTED -> R.drawable.bg_button_with_circular_progress_disabled
        WritingUIState.TASK_READY_TO_SEND,
        WritingUIState.TASK_FEEDBACK_ERROR,
        WritingUIState.TASK_FEEDBACK_LOADING,
        -> R.drawable.bg_button_with_circular_progress_enabled
        WritingUIState.TASK_FEEDBACK_RECEIVED -> R.drawable.bg_button_with_circular_progress_do_better
    }

    private fun getTextColorRes(state: WritingUIState) = when (state) {
        WritingUIState.TASK_STARTED,
        WritingUIState.TASK_FEEDBACK_RECEIVED,
        -> R.color.voxy_dark_gray
        WritingUIState.TASK_READY_TO_SEND,
        WritingUIState.TASK_FEEDBACK_ERROR,
        WritingUIState.TASK_FEEDBACK_LOADING,
        -> R.color.primary_contrast
    }

    private fun getText(state: WritingUIState) = when (state) {
        WritingUIState.TASK_STARTED,
        WritingUIState.TASK_READY_TO_SEND,
        -> context.getString(R.string.activity_lab_send)
        WritingUIState.TASK_FEEDBACK_RECEIVED,
        WritingUIState.TASK_FEEDBACK_LOADING,
        -> ""
        WritingUIState.TASK_FEEDBACK_ERROR -> context.getString(R.string.activity_lab_try_again)
    }
}
