package com.fennotra.news.view.meeting.messages

import androidx.recyclerview.widget.DiffUtil

/** A message keeps its SDK id; any changed field rebinds the row. */
object DiffCallback : DiffUtil.ItemCallback<Message>() {
    override fun areItemsTheSame(oldItem: Message, newItem: Message) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Message, newItem: Message) = oldItem == newItem
}
