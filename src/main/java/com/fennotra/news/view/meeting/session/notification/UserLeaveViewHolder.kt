/*
 * Fills a sharing-row layout with an info icon and a message that a named user has left.
 */
package com.fennotra.news.view.meeting.session.notification

import com.fennotra.news.R
import com.fennotra.news.databinding.ItemNotificationSharingBinding
import com.fennotra.news.view.meeting.session.notification.viewholder.NotificationViewHolder

class UserLeaveViewHolder(
    private val viewBinding: ItemNotificationSharingBinding
) : NotificationViewHolder<Notification.UserLeave>(viewBinding.root, VIEW_TYPE) {

    companion object {
        const val VIEW_TYPE = 2
    }

    override fun bind(notification: Notification.UserLeave) {
        viewBinding.message.apply {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_meeting_info, 0, 0, 0)
            // The user name fills the placeholder in the left_the_class string resource.
            text = resources.getString(R.string.left_the_class, notification.userName)
        }
    }
}
