/*
 * Feeds message rows to a RecyclerView by creating one holder per inflated item view and binding
 * the Message at each position; list changes are diffed through DiffCallback.
 */
package com.fennotra.news.view.meeting.messages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.databinding.ItemMessageBinding

class MessagesAdapter : ListAdapter<Message, MessageViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val binding = ItemMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
