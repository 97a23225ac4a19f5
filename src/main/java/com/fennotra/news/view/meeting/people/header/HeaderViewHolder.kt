/*
 * Shows one Header by looking up its string resource through the row's own resources.
 */
package com.fennotra.news.view.meeting.people.header

import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.databinding.ItemPeopleHeaderBinding

internal class HeaderViewHolder(
    private val viewBinding: ItemPeopleHeaderBinding,
): RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(header: Header) {
        // Resolved on every bind, so the text follows the current resources.
        viewBinding.header.text = viewBinding.root.resources.getString(header.headerRes)
    }
}
