/*
 * Shows the answer options as a ListAdapter, inflating one answer holder per row. Each holder gets
 * the shared click callback, so any click sends its row index back to the owner. Submitting a new
 * list lets DiffUtil work out row changes.
 */
package com.fennotra.news.view.activityLab.grammarSwipe.adapter.answers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class GrammarSwipeAnswersAdapter(
    private val context: Context,
    private val onClickListener: (Int) -> Unit
) :
    ListAdapter<SelectableItem<String>, GrammarSwipeAnswerViewHolder>(
        GrammarSwipeCardCallback()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrammarSwipeAnswerViewHolder {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.item_grammar_swipe_answer, parent, false)

        return GrammarSwipeAnswerViewHolder(view)
    }

    override fun onBindViewHolder(holder: GrammarSwipeAnswerViewHolder, position: Int) {
        // Every row receives the same callback, so the row index passed back is the only thing
        // that identifies the clicked answer.
        holder.bind(getItem(position), position, onClickListener)
    }

    /**
     * Both checks use equals, so any difference that equals detects makes DiffUtil treat the row
     * as removed and re-inserted rather than changed in place.
     */
    private class GrammarSwipeCardCallback : DiffUtil.ItemCallback<SelectableItem<String>>() {
        override fun areItemsTheSame(
            oldItem: SelectableItem<String>,
            newItem: SelectableItem<String>
        ) =
            oldItem == newItem

        override fun areContentsTheSame(
            oldItem: SelectableItem<String>,
            newItem: SelectableItem<String>
        ) =
            oldItem == newItem
    }
}
