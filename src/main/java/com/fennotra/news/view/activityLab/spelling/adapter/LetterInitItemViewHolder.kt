/*
 * Shows a letter still in its initial state and, unlike the other letter holders, forwards taps
 * and long presses to the caller's callbacks.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fennotra.news.databinding.ItemSpellingLetterInitBinding

class LetterInitItemViewHolder(parent: ViewGroup) : LetterItemViewHolder(
    ItemSpellingLetterInitBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {
    private val binding = ItemSpellingLetterInitBinding.bind(itemView)
    override val title: TextView = binding.title

    override fun bind(item: CharModel) {
        title.text = (item as CharModel.Letter).value
    }

    override fun bindListeners(
        position: Int,
        onClickListener: (letter: String, position: Int) -> Unit,
        onLongClickListener: (view: View, letter: String, position: Int) -> Unit
    ) {
        // Passes the displayed text and absoluteAdapterPosition as read at tap time, so a cell
        // moved after binding reports its current index.
        title.setOnClickListener { onClickListener.invoke(title.text.toString(), absoluteAdapterPosition) }
        // Returning true consumes the long press, so no plain click fires when the finger lifts.
        title.setOnLongClickListener { view -> onLongClickListener.invoke(view, title.text.toString(), absoluteAdapterPosition); true }
    }
}
