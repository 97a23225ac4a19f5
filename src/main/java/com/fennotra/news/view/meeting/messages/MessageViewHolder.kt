/*
 * Fills one chat row from a Message by writing the formatted time, sender name and text into the
 * bound views.
 */
package com.fennotra.news.view.meeting.messages

import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.databinding.ItemMessageBinding
import com.fennotra.news.mixin.Utility
import java.util.Date
import kotlinx.datetime.Instant
import kotlinx.datetime.toJavaInstant

class MessageViewHolder(
    private val viewBinding: ItemMessageBinding,
    private val dateMapper: (Instant) -> String = { Utility.timeFormatted(date = Date.from(it.toJavaInstant())) },
) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bind(message: Message) {
        viewBinding.date.text = dateMapper(message.date)
        viewBinding.name.text = message.name
        viewBinding.text.text = message.text
        // Host rows are marked selected and other rows are cleared, so a recycled holder does not
        // keep the last row's state.
        viewBinding.root.isSelected = message.host
    }
}
