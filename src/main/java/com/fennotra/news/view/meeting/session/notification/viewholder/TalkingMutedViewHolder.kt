/*
 * Renders the muted-while-talking notice into a sharing-row layout. It shows a mic-off start icon
 * with a single solid tint and a fixed string; nothing in the notification itself changes the
 * output.
 */
package com.fennotra.news.view.meeting.session.notification.viewholder

import android.content.res.ColorStateList
import android.graphics.Color

import androidx.core.widget.TextViewCompat

import com.fennotra.news.R
import com.fennotra.news.databinding.ItemNotificationSharingBinding
import com.fennotra.news.view.meeting.session.notification.Notification

class TalkingMutedViewHolder(
    private val viewBinding: ItemNotificationSharingBinding
) : NotificationViewHolder<Notification.TalkingMuted>(viewBinding.root, VIEW_TYPE) {

    companion object {
        const val VIEW_TYPE = 3
    }

    override fun bind(notification: Notification.TalkingMuted) {
        viewBinding.message.apply {
            // The icon and its tint are both set on each bind. ColorStateList.valueOf gives one
            // color for all view states, parsed from the hex string every time.
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_meeting_mic_off, 0, 0, 0)
            TextViewCompat.setCompoundDrawableTintList(
                this,
                ColorStateList.valueOf(Color.parseColor("#323232"))
            )
            text = resources.getString(R.string.talking_muted)
        }
    }
}
