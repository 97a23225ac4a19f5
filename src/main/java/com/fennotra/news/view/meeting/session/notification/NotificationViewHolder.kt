/*
 * Base for notification rows, typed to one notification kind and carrying its view type.
 */
package com.fennotra.news.view.meeting.session.notification

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class NotificationViewHolder<T : Notification> (
    itemView: View,
    val viewType: Int
) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(notification: T)
}
