/*
 * RecyclerView adapter that renders each class as one TextView filled from the class_line string
 * with its topic, teacher name, start text and duration.
 */
package com.fennotra.news.view.groupclass

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.classes.model.MyClassData

/** One line per class: topic, teacher, start and duration. */
class ClassesAdapter : RecyclerView.Adapter<ClassesAdapter.Holder>() {
    /**
     * Only assigning a new list refreshes the rows, through notifyDataSetChanged, which redraws
     * every row.
     */
    var items: List<MyClassData> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The root of class_line_item must itself be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.class_line_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) = with(items[position]) {
        holder.text.text = holder.text.context.getString(R.string.class_line, topic, teacherName, classStartDateTimeText, durationMinutes)
    }

    override fun getItemCount() = items.size
}
