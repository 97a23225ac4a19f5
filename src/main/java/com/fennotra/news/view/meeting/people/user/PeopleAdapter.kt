/*
 * Lists Student rows and turns a click position from PeopleViewHolder back into the Student at
 * that index, which goes to onUserClick.
 */
package com.fennotra.news.view.meeting.people.user

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.databinding.ItemPeopleBinding

internal class PeopleAdapter(private val onUserClick: (Student) -> Unit)
    : ListAdapter<Student, PeopleViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleViewHolder {
        val binding = ItemPeopleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder has already dropped NO_POSITION clicks, so this index refers to a row that is
        // still bound in currentList.
        return PeopleViewHolder(binding) { position ->
            onUserClick(currentList[position])
        }
    }

    override fun onBindViewHolder(holder: PeopleViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
