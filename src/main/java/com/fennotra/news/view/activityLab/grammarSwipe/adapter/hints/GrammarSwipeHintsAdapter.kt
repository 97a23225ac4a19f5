/*
 * Shows the hint sentences as a ListAdapter, inflating and binding one hint holder per row. The
 * owner submits new hint lists, for example when frame states change, and DiffUtil updates the
 * rows.
 */
package com.fennotra.news.view.activityLab.grammarSwipe.adapter.hints

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R

class GrammarSwipeHintsAdapter(
    private val context: Context
) : ListAdapter<GrammarSwipeHint, GrammarSwipeHintViewHolder>(GrammarSwipeHintCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrammarSwipeHintViewHolder {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.item_grammar_swipe_hint, parent, false)

        return GrammarSwipeHintViewHolder(view)
    }

    override fun onBindViewHolder(holder: GrammarSwipeHintViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * areContentsTheSame is consulted only for pairs that areItemsTheSame already found equal. So
     * a hint whose frameState changes, for example from DEFAULT to CORRECT, is diffed as a removal
     * plus an insertion, and the new row binds with the new colours.
     */
    private class GrammarSwipeHintCallback : DiffUtil.ItemCallback<GrammarSwipeHint>() {
        override fun areItemsTheSame(oldItem: GrammarSwipeHint, newItem: GrammarSwipeHint): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: GrammarSwipeHint, newItem: GrammarSwipeHint): Boolean {
            return oldItem.textToFrame == newItem.textToFrame
        }
    }
}
