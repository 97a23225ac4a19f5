/*
 * Root holder type for spelling cells; being sealed, its subclasses are fixed, and each implements
 * bind and bindListeners.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

sealed class SpellingItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: CharModel)
    abstract fun bindListeners(
        position: Int,
        onClickListener: (letter: String, position: Int) -> Unit,
        onLongClickListener: (view: View, letter: String, position: Int) -> Unit
    )
}
