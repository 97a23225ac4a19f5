/*
 * Shows Header items as rows inflated from the people header layout, each filled by
 * HeaderViewHolder, with submitted lists diffed through DiffCallback.
 */
package com.fennotra.news.view.meeting.people.header

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.databinding.ItemPeopleHeaderBinding

internal class HeaderAdapter: ListAdapter<Header, HeaderViewHolder>(DiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        val binding = ItemPeopleHeaderBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return HeaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
