/*
 * Works like the other instruction adapter: lists are diffed by full equality and each position is
 * bound through InstructionViewHolder, but rows come from the item_activity_lab_instruction_old
 * layout.
 */
package com.fennotra.news.view.activityLab.instructions.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R

class InstructionsAdapterOld(private val context: Context) :
    ListAdapter<ActivityLabInstruction, InstructionViewHolder>(ActivityLabInstructionCallback()) {

    private class ActivityLabInstructionCallback : DiffUtil.ItemCallback<ActivityLabInstruction>() {
        override fun areItemsTheSame(
            oldItem: ActivityLabInstruction,
            newItem: ActivityLabInstruction
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ActivityLabInstruction,
            newItem: ActivityLabInstruction
        ): Boolean = oldItem == newItem
    }

    /**
     * This layout must contain views with the ids number and description, because
     * InstructionViewHolder finds them with requireViewById, which throws when one is missing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder =
        InstructionViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_activity_lab_instruction_old, parent, false)
        )

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        holder.bind(currentList[position])
    }
}
