/*
 * Shows speed rows in a RecyclerView, inflating each from the given context and handing every row
 * the same click callback. New lists are compared by DiffUtil through the nested callback, so only
 * rows that changed rebind.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R

class PlaybackSpeedsAdapter(
    private val context: Context,
    private val onClickListener: (Float) -> Unit
) : ListAdapter<PlaybackSpeedItem, PlaybackSpeedViewHolder>(PlaybackSpeedCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaybackSpeedViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_menu_playback_speed, parent, false)
        return PlaybackSpeedViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaybackSpeedViewHolder, position: Int) {
        holder.bind(currentList[position], onClickListener)
    }

    private class PlaybackSpeedCallback : DiffUtil.ItemCallback<PlaybackSpeedItem>() {
        /**
         * Rows match by speed alone, so moving the selection from 1.0 to 1.5 counts as content
         * changes on two existing rows; only those two rebind.
         */
        override fun areItemsTheSame(oldItem: PlaybackSpeedItem, newItem: PlaybackSpeedItem): Boolean
            = oldItem.speed == newItem.speed

        /**
         * Data class equality compares both speed and isSelected.
         */
        override fun areContentsTheSame(oldItem: PlaybackSpeedItem, newItem: PlaybackSpeedItem): Boolean
            = oldItem == newItem
    }
}
