/*
 * Draws one Student row: bind copies the student's flags into view visibility, selection and image
 * level, and a click on the row passes the holder's current adapter position to the callback.
 */
package com.fennotra.news.view.meeting.people.user

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.ItemPeopleBinding

internal class PeopleViewHolder(
    private val viewBinding: ItemPeopleBinding,
    private val onToggleExpand: (Int) -> Unit,
): RecyclerView.ViewHolder(viewBinding.root) {

    init {
        viewBinding.root.setOnClickListener {
            // Read when the click happens, so a row moved by diffing reports its current index;
            // NO_POSITION means it is not bound, and the click is dropped.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onToggleExpand(position)
            }
        }
    }

    fun bind(student: Student) {
        viewBinding.signalDetails.visibility = if (student.expanded) View.VISIBLE else View.GONE
        // The signal value becomes the drawable level, for example signal 3 sets level 3.
        viewBinding.signal.setImageLevel(student.signal)
        // Selected means the microphone is on, so muted true gives false.
        viewBinding.microphone.isSelected = !student.muted
        viewBinding.camera.isSelected = student.camera
        viewBinding.expand.isSelected = student.expanded
        viewBinding.initials.text = student.initials
        viewBinding.name.text = if (student.local) {
            itemView.resources.getString(R.string.me, student.name)
        } else {
            student.name
        }
    }
}
