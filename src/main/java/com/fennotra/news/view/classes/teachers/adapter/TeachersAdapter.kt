/*
 * Shows the teacher list in a RecyclerView with list diffing and signals when the last position is
 * bound. Diffing treats teachers with the same email hash as the same row and rebinds that row
 * only when a constructor field has changed.
 */
package com.fennotra.news.view.classes.teachers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R

class TeachersAdapter(
    private val context: Context,
    private val onLastItemVisible: () -> Unit,
    private val onTeacherClick: (teacherEmailHash: String, teacherImageUrl: String?, teacherName: String?) -> Unit
) : ListAdapter<Teacher, TeacherItemViewHolder>(TeacherItemsCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeacherItemViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_teacher_card, parent, false)
        return TeacherItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: TeacherItemViewHolder, position: Int) {
        val teacher = getItem(position)
        holder.bind(teacher, onTeacherClick)
        // This fires on every bind of the last position, rebinds included, so onLastItemVisible
        // can run several times for the same list.
        if (position == itemCount - 1) {
            onLastItemVisible()
        }
    }

    private class TeacherItemsCallback : DiffUtil.ItemCallback<Teacher>() {

        override fun areItemsTheSame(oldItem: Teacher, newItem: Teacher) =
            oldItem.emailHash == newItem.emailHash

        override fun areContentsTheSame(oldItem: Teacher, newItem: Teacher) =
            oldItem == newItem
    }
}
