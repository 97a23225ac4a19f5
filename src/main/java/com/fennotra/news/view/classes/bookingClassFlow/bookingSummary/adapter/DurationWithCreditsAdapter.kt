/*
 * Shows DurationWithCredits rows in a RecyclerView. ListAdapter diffs each submitted list with the
 * callback below, inflates rows from item_class_duration_with_credits, and hands each item to the
 * view holder's bind.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R

/**
 * [ListAdapter] used to display duration of a class with a respective number of credits needed to book that class
 *
 */
class DurationWithCreditsAdapter(private val context: Context) :
    ListAdapter<DurationWithCredits, DurationWithCreditsViewHolder>(DurationToCreditsCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): DurationWithCreditsViewHolder {
        // attachToRoot is false, so RecyclerView adds the row itself while the parent's layout
        // params still apply.
        return DurationWithCreditsViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_class_duration_with_credits, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DurationWithCreditsViewHolder, position: Int) {
        // currentList is the latest list passed to submitList, so the position indexes the data
        // RecyclerView was given.
        holder.bind(currentList[position])
    }


    /**
     * Both checks use data-class equality, so changing an item's duration or credits counts as a
     * removal plus an insertion, not an in-place update.
     */
    private class DurationToCreditsCallback : DiffUtil.ItemCallback<DurationWithCredits>() {

        override fun areItemsTheSame(
            oldItem: DurationWithCredits, newItem: DurationWithCredits
        ): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(
            oldItem: DurationWithCredits,
            newItem: DurationWithCredits
        ): Boolean = oldItem == newItem
    }
}
