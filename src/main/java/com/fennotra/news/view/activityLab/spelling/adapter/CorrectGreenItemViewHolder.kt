/*
 * Shows a letter in the correct-green item layout, inflated against the parent without attaching
 * so RecyclerView can attach it later.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fennotra.news.databinding.ItemSpellingLetterCorrectGreenBinding

class CorrectGreenItemViewHolder(parent: ViewGroup) : LetterItemViewHolder(
    ItemSpellingLetterCorrectGreenBinding
        .inflate(LayoutInflater.from(parent.context), parent, false).root
) {
    /**
     * Binds again to the already-inflated root to reach title, because the superclass constructor
     * only received the root view.
     */
    private val binding = ItemSpellingLetterCorrectGreenBinding.bind(itemView)
    override val title: TextView = binding.title

    override fun bind(item: CharModel) {
        // Throws ClassCastException for any item that is not CharModel.Letter.
        title.text = (item as CharModel.Letter).value
    }

    /**
     * Left empty, so this cell reports neither taps nor long presses.
     */
    override fun bindListeners(
        position: Int,
        onClickListener: (letter: String, position: Int) -> Unit,
        onLongClickListener: (view: View, letter: String, position: Int) -> Unit
    ) { }
}
