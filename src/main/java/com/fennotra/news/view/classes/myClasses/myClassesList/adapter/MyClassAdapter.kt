/*
 * Displays a mixed list of month separators and class rows in a RecyclerView, with ListAdapter
 * diffing each submitted list off the main thread. getItemViewType maps each sealed item subtype
 * to an int, onCreateViewHolder inflates the matching layout and holder for that int, and
 * onBindViewHolder passes the item and both click callbacks to the holder's bind. Binding the
 * final position also calls onLastItemVisible, signalling the caller that the end of the list is
 * on screen.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.classes.model.MyClassData

class MyClassAdapter(
    private val onLastItemVisible: () -> Unit,
    private val onDetailsClickListener: (MyClassData) -> Unit,
    private val onJoinClassClickListener: (String, String, Boolean) -> Unit
) :
    ListAdapter<MyClassItem, MyClassAdapter.MyClassBaseViewHolder>(MyClassCallback()) {

    /**
     * The when covers every subtype of the sealed MyClassItem, so adding a subtype stops
     * compilation here until it gets its own view type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is MyClassItem.SeparatorItem -> VIEW_TYPE_SEPARATOR
            is MyClassItem.MyClassDataItem -> VIEW_TYPE_CLASS_DATA
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyClassBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_SEPARATOR -> {
                val view = inflater.inflate(R.layout.item_my_class_separator, parent, false)
                MyClassSeparatorViewHolder(view)
            }

            VIEW_TYPE_CLASS_DATA -> {
                val view = inflater.inflate(R.layout.item_my_class_data, parent, false)
                MyClassDataViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * onLastItemVisible runs on every bind of the last position, including rebinds after scrolling
     * back or after a new list, so it can fire more than once for the same data.
     */
    override fun onBindViewHolder(holder: MyClassBaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onDetailsClickListener, onJoinClassClickListener)
        if (position == itemCount - 1) {
            onLastItemVisible()
        }
    }

    /**
     * Both checks use data-class equality, so an item with any changed field is treated as removed
     * and reinserted rather than updated in place.
     */
    private class MyClassCallback : DiffUtil.ItemCallback<MyClassItem>() {
        override fun areItemsTheSame(oldItem: MyClassItem, newItem: MyClassItem): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: MyClassItem, newItem: MyClassItem): Boolean =
            oldItem == newItem

    }

    /**
     * Each concrete holder casts the item to its own subtype, which relies on getItemViewType and
     * onCreateViewHolder pairing subtypes and holders the same way.
     */
    abstract class MyClassBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(
            item: MyClassItem,
            onDetailsClickListener: (MyClassData) -> Unit,
            onJoinClassClickListener: (String, String, Boolean) -> Unit
        )

    }

    companion object {
        private const val VIEW_TYPE_SEPARATOR = 0
        private const val VIEW_TYPE_CLASS_DATA = 1
    }
}
