/*
 * Renders screen-sharing notifications into a sharing-row layout. It picks the start or stop
 * string by the sharing flag, fills in the user's name, and mirrors the flag in the view's
 * selected state.
 */
package com.fennotra.news.view.meeting.session.notification.viewholder

import com.fennotra.news.R
import com.fennotra.news.databinding.ItemNotificationSharingBinding
import com.fennotra.news.view.meeting.session.notification.Notification

class ScreenSharingViewHolder(
    private val viewBinding: ItemNotificationSharingBinding
) : NotificationViewHolder<Notification.ScreenSharing>(viewBinding.root, VIEW_TYPE) {

    companion object {
        const val VIEW_TYPE = 0
    }

    override fun bind(notification: Notification.ScreenSharing) {
        viewBinding.message.apply {
            // It is assigned true or false on every bind, so a reused row drops any selected state
            // left from its previous item.
            isSelected = notification.sharing
            text = resources.getString(
                if (notification.sharing) R.string.zoom_sharing_start_message_android
                else R.string.zoom_sharing_stop_message_android,
                notification.userName
            )
        }
    }
}
