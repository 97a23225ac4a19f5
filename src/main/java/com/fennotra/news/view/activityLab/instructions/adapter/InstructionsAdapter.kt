/*
 * Feeds instruction lists to a RecyclerView: the ListAdapter compares each new list with the
 * previous one using the callback below, inflates an instruction row layout for each holder and
 * binds the item at each position.
 */
package com.fennotra.news.view.activityLab.instructions.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R

class InstructionsAdapter(private val context: Context) :
    ListAdapter<ActivityLabInstruction, InstructionViewHolder>(ActivityLabInstructionCallback()) {

    private class ActivityLabInstructionCallback : DiffUtil.ItemCallback<ActivityLabInstruction>() {
        /**
         * Items carry no separate id, so identity is full equality. A changed number or text is
         * treated as one row removed and another inserted.
         */
        override fun areItemsTheSame(
            oldItem: ActivityLabInstruction,
            newItem: ActivityLabInstruction
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ActivityLabInstruction,
            newItem: ActivityLabInstruction
        ): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder =
        InstructionViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_activity_lab_instruction, parent, false)
        )

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        holder.bind(currentList[position])
    }
}
