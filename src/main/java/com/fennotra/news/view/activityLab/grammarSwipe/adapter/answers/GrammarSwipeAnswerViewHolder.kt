/*
 * Binds one answer string to a TextView and repaints its text, fill and outline from the answer's
 * selected flag. Clicks report the holder's position to a callback supplied by the adapter, which
 * decides what selection means.
 */
package com.fennotra.news.view.activityLab.grammarSwipe.adapter.answers

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class GrammarSwipeAnswerViewHolder(val view: View): RecyclerView.ViewHolder(view) {
    /**
     * The item is inflated without being attached, so at construction rootView is the item view
     * itself, and the layout must make it a TextView or this cast throws.
     */
    private val answerView = view.rootView as TextView

    /**
     * The holder's current adapter position is read and passed back on click.
     */
    fun bind(
        answer: SelectableItem<String>,
        position: Int,
        onClickListener: (Int) -> Unit
    ) {
        answerView.text = answer.value
        updateTextColor(answer.isSelected)
        updateBackgroundColor(answer.isSelected)

        view.setOnClickListener {
            // Reading at click time keeps the index right after inserts or moves that shift this
            // item without a rebind. NO_POSITION, during removal or before layout, sends nothing.
            val currentPosition = adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                onClickListener.invoke(currentPosition)
            }
        }
    }

    private fun updateTextColor(isSelected: Boolean) {
        val textColorRes = if (isSelected) R.color.primary_contrast else R.color.neutral_dark
        answerView.setTextColor(
            ContextCompat.getColor(view.context, textColorRes)
        )
    }

    private fun updateBackgroundColor(isSelected: Boolean) {
        val backgroundColorRes = if (isSelected) R.color.accent else R.color.transparent
        val strokeColorRes = if (isSelected) R.color.primary_contrast else R.color.neutral_dark

        // mutate() gives this holder its own drawable state, so recolouring one answer does not
        // tint others that load the same resource. A missing or non-gradient drawable makes the
        // cast throw.
        val shape = ContextCompat.getDrawable(
            view.context,
            R.drawable.bg_rect_outline_width_1_corners_8
        )?.mutate() as GradientDrawable

        shape.setColor(
            ContextCompat.getColor(view.context, backgroundColorRes)
        )
        // Width is in pixels, not dp.
        shape.setStroke(
            6, ContextCompat.getColor(view.context, strokeColorRes)
        )

        answerView.background = shape
    }
}
