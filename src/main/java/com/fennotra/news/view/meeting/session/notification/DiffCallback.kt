package com.fennotra.news.view.meeting.session.notification

import androidx.recyclerview.widget.DiffUtil

/** Notifications are the same row when their ids match. */
object DiffCallback : DiffUtil.ItemCallback<Notification>() {
    override fun areItemsTheSame(oldItem: Notification, newItem: Notification) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Notification, newItem: Notification) = oldItem == newItem
}
