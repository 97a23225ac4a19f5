/*
 * Shows meeting notifications in a RecyclerView, using one of four row holders per item.
 * getItemViewType maps each Notification subtype to its holder's VIEW_TYPE constant, and
 * onCreateViewHolder turns that number back into a holder over a freshly inflated binding.
 * onBindViewHolder then casts the item to the subtype that holder takes. The four constants (0 to
 * 3) must stay distinct; otherwise the first matching branch wins, rows get the wrong holder, and
 * the casts throw.
 */
package com.fennotra.news.view.meeting.session.notification

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.databinding.ItemNotificationMessageBinding
import com.fennotra.news.databinding.ItemNotificationSharingBinding
import com.fennotra.news.view.meeting.session.notification.viewholder.MessageViewHolder
import com.fennotra.news.view.meeting.session.notification.viewholder.NotificationViewHolder
import com.fennotra.news.view.meeting.session.notification.viewholder.ScreenSharingViewHolder
import com.fennotra.news.view.meeting.session.notification.viewholder.TalkingMutedViewHolder
import com.fennotra.news.view.meeting.session.notification.viewholder.UserLeaveViewHolder

/**
 * Only MessageViewHolder receives onMessageClick; the other holders get no callback.
 */
class NotificationsAdapter(
    private val onMessageClick: () -> Unit
) : ListAdapter<Notification, NotificationViewHolder<*>>(DiffCallback) {

    /**
     * This when has no else branch, so it compiles only while it covers every Notification
     * subtype. A new subtype forces a case here, and the other two methods then need matching
     * branches added by hand.
     */
    override fun getItemViewType(position: Int): Int {
        return when (currentList[position]) {
            is Notification.ScreenSharing -> ScreenSharingViewHolder.VIEW_TYPE
            is Notification.Chat -> MessageViewHolder.VIEW_TYPE
            is Notification.UserLeave -> UserLeaveViewHolder.VIEW_TYPE
            is Notification.TalkingMuted -> TalkingMutedViewHolder.VIEW_TYPE
        }
    }

    /**
     * Three kinds share the sharing-row binding and differ only in what their bind writes into it.
     * An unknown viewType throws IllegalStateException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationViewHolder<*> {
        return when (viewType) {
            ScreenSharingViewHolder.VIEW_TYPE -> {
                val binding = ItemNotificationSharingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ScreenSharingViewHolder(binding)
            }
            UserLeaveViewHolder.VIEW_TYPE -> {
                val binding = ItemNotificationSharingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                UserLeaveViewHolder(binding)
            }
            TalkingMutedViewHolder.VIEW_TYPE -> {
                val binding = ItemNotificationSharingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TalkingMutedViewHolder(binding)
            }
            MessageViewHolder.VIEW_TYPE -> {
                val binding = ItemNotificationMessageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MessageViewHolder(binding, onMessageClick)
            }
            else -> throw IllegalStateException("not supported")
        }
    }

    /**
     * Exactly one is-check matches. Each cast holds because RecyclerView binds a holder only to
     * items whose type equals that holder's. For example, a Chat item yields type 1, gets a
     * MessageViewHolder, and is bound as Notification.Chat.
     */
    override fun onBindViewHolder(holder: NotificationViewHolder<*>, position: Int) {
        if (holder is UserLeaveViewHolder)
            holder.bind(getItem(position) as Notification.UserLeave)

        if (holder is ScreenSharingViewHolder)
            holder.bind(getItem(position) as Notification.ScreenSharing)

        if (holder is MessageViewHolder)
            holder.bind(getItem(position) as Notification.Chat)

        if (holder is TalkingMutedViewHolder)
            holder.bind(getItem(position) as Notification.TalkingMuted)
    }
}
