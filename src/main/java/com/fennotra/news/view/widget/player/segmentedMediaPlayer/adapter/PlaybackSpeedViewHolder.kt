/*
 * Binds one speed row: shows its label, shows a check only on the selected row, and on tap reports
 * the row's float rate to the given callback.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R

class PlaybackSpeedViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    private val speed: TextView = view.requireViewById(R.id.speed)
    private val check: ImageView = view.requireViewById(R.id.check)

    fun bind(item: PlaybackSpeedItem, onClickListener: (Float) -> Unit) {
        speed.text = item.speed.displayText
        // INVISIBLE keeps the check's space, so labels stay aligned whether or not a row is
        // selected.
        check.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        view.setOnClickListener { onClickListener.invoke(item.speed.value) }
    }
}
