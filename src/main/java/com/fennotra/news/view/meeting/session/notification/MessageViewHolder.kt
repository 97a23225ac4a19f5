/*
 * Shows a chat notification's name and message in a list row. Any tap on the row calls the
 * supplied callback, which is not told which notification was tapped.
 */
package com.fennotra.news.view.meeting.session.notification

import com.fennotra.news.databinding.ItemNotificationMessageBinding

class MessageViewHolder(
    private val viewBinding: ItemNotificationMessageBinding,
    private val onClick: () -> Unit
) : NotificationViewHolder<Notification.Chat>(viewBinding.root, VIEW_TYPE) {

    companion object {

        const val VIEW_TYPE = 1
    }

    init {
        itemView.setOnClickListener { onClick() }
    }

    override fun bind(notification: Notification.Chat) {
        viewBinding.name.text = notification.name
        viewBinding.message.text = notification.message
    }
}
