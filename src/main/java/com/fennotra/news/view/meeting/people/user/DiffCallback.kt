package com.fennotra.news.view.meeting.people.user

import androidx.recyclerview.widget.DiffUtil

/** One row per user id; a changed state (muted, camera, signal, expanded) rebinds it. */
internal object DiffCallback : DiffUtil.ItemCallback<Student>() {
    override fun areItemsTheSame(oldItem: Student, newItem: Student) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Student, newItem: Student) = oldItem == newItem
}
