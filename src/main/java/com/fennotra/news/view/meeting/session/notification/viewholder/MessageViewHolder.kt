/*
 * Shows a chat message's sender name and text, and makes the whole row clickable.
 */
package com.fennotra.news.view.meeting.session.notification.viewholder

import com.fennotra.news.databinding.ItemNotificationMessageBinding
import com.fennotra.news.view.meeting.session.notification.Notification

class MessageViewHolder(
    private val viewBinding: ItemNotificationMessageBinding,
    private val onClick: () -> Unit
) : NotificationViewHolder<Notification.Chat>(viewBinding.root, VIEW_TYPE) {

    companion object {
        const val VIEW_TYPE = 1
    }

    init {
        // The listener is attached once per holder rather than per bind. The callback takes no
        // argument, so every chat row triggers the same action whichever message it shows.
        itemView.setOnClickListener { onClick() }
    }

    override fun bind(notification: Notification.Chat) {
        viewBinding.name.text = notification.name
        viewBinding.message.text = notification.message
    }
}
