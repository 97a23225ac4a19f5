package com.fennotra.news.view.activityLab.quizzes.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import com.fennotra.news.view.widget.recyclerView.State

/**
 * ActivityLabQuizAnswerViewHolder is a ViewHolder class for the RecyclerView items in the
 * ActivityLabQuizAnswersAdapter class. It handles the binding of data to the views within each item.
 * ActivityLabQuizAnswerViewHolder is responsible for binding the answer data to the views and
 * updating the UI based on the item's state.
 *
 * @param view The root view of the item layout.
 *
 * @see ActivityLabQuizAnswersAdapter
 */
class ActivityLabQuizAnswerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val answerView = view.requireViewById<TextView>(R.id.answer)
    private val feedbackIcon = view.requireViewById<ImageView>(R.id.feedback_icon)

    /**
     * Binds the answer data to the views and sets the click listener for the item
     *
     * @param answer The answer data to bind to the views.
     * @param onClickListener The callback to call when the answer is clicked.
     */
    fun bind(answer: SelectableWithStateItem<String>, onClickListener: (String) -> Unit) {
        answerView.text = answer.value
        updateUI(answer)

        // The listener is replaced on every bind, so a recycled holder never keeps an earlier
        // item's callback. Taps on items that are not selectable are ignored.
        view.setOnClickListener {
            if (answer.isSelectable) onClickListener(answer.value)
        }
    }

    /**
     * Updates the UI of the item based on the answer state.
     * @param answer The answer data to bind to the views.
     */
    private fun updateUI(answer: SelectableWithStateItem<String>) {
        // Text colour depends only on selection, never on CORRECT/INCORRECT state.
        updateTextColor(answer.isSelected)
        updateBackground(answer.isSelected, answer.state)
        setFeedbackImage(answer.state)
    }

    /**
     * Updates the text color of the answer view based on the isSelected state.
     * @param isSelected true if the item is selected, false otherwise.
     */
    private fun updateTextColor(isSelected: Boolean) {
        val textColorResId = if (isSelected) R.color.primary_contrast else R.color.neutral_darkest
        answerView.setTextColor(ContextCompat.getColor(view.context, textColorResId))
    }

    /**
     * Updates the background of the answer view based on the item's state.
     * @param isSelected true if the item is selected, false otherwise.
     * @param state The current state of the item: CORRECT, INCORRECT, or DEFAULT.
     */
    private fun updateBackground(isSelected: Boolean, state: State) {
        // Selection changes the fill only in DEFAULT state. An INCORRECT item uses the neutral
        // fill even when it is selected.
        val backgroundColorResId = when (state) {
            State.CORRECT -> R.color.success_dark
            State.INCORRECT -> R.color.neutral_base
            State.DEFAULT -> if (isSelected) R.color.accent else R.color.neutral_base
        }

        val strokeColorResId = when (state) {
            State.CORRECT -> R.color.success_dark
            State.INCORRECT -> R.color.neutral_light
            State.DEFAULT -> R.color.accent
        }

        // The cast throws ClassCastException unless this resource inflates to a GradientDrawable
        // (a shape drawable).
        val drawable = ContextCompat.getDrawable(
            view.context,
            R.drawable.bg_rect_outline_width_2_corners_8
        )?.mutate() as GradientDrawable
        drawable.setColor(ContextCompat.getColor(view.context, backgroundColorResId))
        // setStroke takes pixels, so the width is 6 px whatever the screen density.
        drawable.setStroke(STROKE_WIDTH, ContextCompat.getColor(view.context, strokeColorResId))

        view.background = drawable
    }

    /**
     * Sets the feedback image based on the item's state.
     * It will be a correct or incorrect icon based on the item's state.
     * And, if the item is in the default state, it will hide the feedback image.
     *
     * @param state The current state of the item: CORRECT, INCORRECT, or DEFAULT.
     */
    private fun setFeedbackImage(state: State) {
        val iconResId = when (state) {
            State.CORRECT -> R.drawable.ic_correct_filled
            State.INCORRECT -> R.drawable.ic_incorrect_redesign
            State.DEFAULT -> null
        }

        // Visibility is set on every bind, so a recycled holder moving back to DEFAULT hides the
        // icon left over from its previous item.
        feedbackIcon.isVisible = iconResId != null

        // Glide is only asked to load in CORRECT or INCORRECT state. In DEFAULT the icon stays
        // hidden and no load is started.
        iconResId?.let { icon ->
            with(Glide.with(view.context)) { load(icon).into(feedbackIcon) }
        }
    }

    companion object {
        private const val STROKE_WIDTH = 6
    }
}
