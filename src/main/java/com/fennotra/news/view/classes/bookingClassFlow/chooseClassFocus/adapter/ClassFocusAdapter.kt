/*
 * Shows selectable class focuses in a RecyclerView, with one goal row per item bound through
 * ClassFocusViewHolder. ListAdapter compares each newly submitted list with the old one using the
 * callback below. Callers therefore pass in a new list rather than changing the current one. A
 * tapped row sends its plain ClassFocus to the listener given in the constructor.
 */
package com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R
import com.fennotra.news.view.classes.model.ClassFocus
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class ClassFocusAdapter(private val context: Context, private val onClickListener: (ClassFocus) -> Unit) :
    ListAdapter<SelectableItem<ClassFocus>, ClassFocusViewHolder>(ClassFocusCallback()) {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassFocusViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_class_goal, parent, false)
        return ClassFocusViewHolder(itemView)
    }

    public override fun onBindViewHolder(holder: ClassFocusViewHolder, position: Int) {
        holder.bind(currentList[position], onClickListener)
    }

    private class ClassFocusCallback : DiffUtil.ItemCallback<SelectableItem<ClassFocus>>() {
        override fun areItemsTheSame(oldItem: SelectableItem<ClassFocus>, newItem: SelectableItem<ClassFocus>): Boolean {
            // Items match only when they wrap the same ClassFocus instance. A change in selection
            // on that same value then counts as a content change, not as a new item.
            return oldItem.value === newItem.value
        }

        override fun areContentsTheSame(oldItem: SelectableItem<ClassFocus>, newItem: SelectableItem<ClassFocus>): Boolean {
            return oldItem == newItem
        }
    }
}
