/*
 * Shows a letter in the incorrect-red item layout, inflated against the parent but not attached,
 * leaving attachment to RecyclerView.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fennotra.news.databinding.ItemSpellingLetterIncorrectRedBinding

class IncorrectRedItemViewHolder(parent: ViewGroup) : LetterItemViewHolder(
    ItemSpellingLetterIncorrectRedBinding
        .inflate(LayoutInflater.from(parent.context), parent, false).root
) {
    /**
     * Reaches title by binding to the root already handed to the superclass, the only view that
     * was kept.
     */
    private val binding = ItemSpellingLetterIncorrectRedBinding.bind(itemView)
    override val title: TextView = binding.title

    override fun bind(item: CharModel) {
        // Any item that is not CharModel.Letter fails here with ClassCastException.
        title.text = (item as CharModel.Letter).value
    }

    /**
     * Nothing is wired up, so taps on this cell are ignored.
     */
    override fun bindListeners(
        position: Int,
        onClickListener: (letter: String, position: Int) -> Unit,
        onLongClickListener: (view: View, letter: String, position: Int) -> Unit
    ) { }
}
