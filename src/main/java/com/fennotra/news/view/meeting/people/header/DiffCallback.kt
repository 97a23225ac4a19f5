/*
 * Lets the people list tell header rows apart: headers with the same text resource are one row,
 * and contents differ only when equals on Header differs.
 */
package com.fennotra.news.view.meeting.people.header

import androidx.recyclerview.widget.DiffUtil

/** A header is its text resource. */
internal object DiffCallback : DiffUtil.ItemCallback<Header>() {
    override fun areItemsTheSame(oldItem: Header, newItem: Header) = oldItem.headerRes == newItem.headerRes
    override fun areContentsTheSame(oldItem: Header, newItem: Header) = oldItem == newItem
}
