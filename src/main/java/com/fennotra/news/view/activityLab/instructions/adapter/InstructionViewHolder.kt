/*
 * Fills one instruction row view, showing the step number followed by a period and resolving the
 * text from its string resource id.
 */
package com.fennotra.news.view.activityLab.instructions.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R

class InstructionViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val number: TextView = view.requireViewById(R.id.number)
    private val description: TextView = view.requireViewById(R.id.description)

    fun bind(instruction: ActivityLabInstruction) {
        // For example, step 3 appears as "3.".
        number.text = "${instruction.number}."
        description.text = view.context?.getString(instruction.description)
    }

}
