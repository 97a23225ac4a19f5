/*
 * Base holder for notification rows; T fixes which Notification subtype bind accepts, and viewType
 * records the holder's row kind.
 */
package com.fennotra.news.view.meeting.session.notification.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.view.meeting.session.notification.Notification

abstract class NotificationViewHolder<T : Notification>(
    itemView: View,
    val viewType: Int
) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(notification: T)
}
