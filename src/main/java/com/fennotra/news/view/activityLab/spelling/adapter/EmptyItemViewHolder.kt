/*
 * Holds an empty-slot cell: it inflates its layout and displays nothing, since CharModel.Empty
 * carries only an id.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fennotra.news.databinding.ItemSpellingEmptyBinding

class EmptyItemViewHolder(parent: ViewGroup) : SpellingItemViewHolder(
    ItemSpellingEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
) {
    /**
     * Accepts any CharModel without a cast, unlike the letter holders.
     */
    override fun bind(item: CharModel) { }

    /**
     * No listeners are attached, so the slot does not respond to taps.
     */
    override fun bindListeners(
        position: Int,
        onClickListener: (letter: String, position: Int) -> Unit,
        onLongClickListener: (view: View, letter: String, position: Int) -> Unit
    ) { }
}
