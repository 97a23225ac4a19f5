/*
 * Binds selectable class-focus entries to list rows with two layouts: header rows showing a title,
 * and option rows showing a focus name plus a selection icon. Rows of both kinds pass their item
 * to the click callback. updateItems replaces the backing list's contents and redraws.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.fennotra.news.R
import com.fennotra.news.mixin.invisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class ClassFocusAdapter(
    context: Context,
    private val items: MutableList<SelectableItem<ClassFocusItem>>,
    private val onClickListener: (ClassFocusItem) -> Unit
) : ArrayAdapter<SelectableItem<ClassFocusItem>?>(context, 0, items) {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_OPTION = 1
    }

    /**
     * Lets ListView hand back a recycled view of the matching kind, so a header layout is not
     * reused for an option row; a null item throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)?.value) {
            is ClassFocusItem.ClassFocusHeader -> VIEW_TYPE_HEADER
            is ClassFocusItem.ClassFocusOption -> VIEW_TYPE_OPTION
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Must equal the number of distinct values getItemViewType returns, here 0 and 1.
     */
    override fun getViewTypeCount(): Int = 2

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val item = getItem(position)
        val inflater = LayoutInflater.from(context)

        when (val value = item?.value) {
            is ClassFocusItem.ClassFocusHeader -> {
                // A non-null convertView already has the header layout, since ListView recycles
                // views by the type reported above.
                if (view == null) {
                    view = inflater.inflate(R.layout.item_class_focus_header, parent, false)
                }
                view.findViewById<TextView>(R.id.title).text =
                    context.getString(value.titleRes)

                // The listener is set again on every bind, so a recycled row reports its current
                // item rather than the one it last showed.
                view.setOnClickListener {
                    onClickListener(item.value)
                }
            }

            is ClassFocusItem.ClassFocusOption -> {
                if (view == null) {
                    view = inflater.inflate(R.layout.item_class_goal, parent, false)
                }

                view.findViewById<TextView>(R.id.goal_title).text =
                    context.getString(value.classFocus.stringRes)

                val selectionIndicator = view.findViewById<ImageView>(R.id.selected)
                // The icon follows only the item's isSelected flag; nothing here changes
                // selection, so the callback's owner has to call updateItems to move it.
                if (item.isSelected) {
                    selectionIndicator.visible()
                } else {
                    selectionIndicator.invisible()
                }

                view.setOnClickListener {
                    onClickListener(item.value)
                }
            }

            else -> {
                if (view == null) {
                    view = inflater.inflate(R.layout.item_class_goal, parent, false)
                }
            }
        }

        return view
    }

    /**
     * Rewrites, in place, the same list given to the superclass, so getItem and getCount return
     * the new entries once notifyDataSetChanged redraws.
     */
    fun updateItems(newItems: List<SelectableItem<ClassFocusItem>>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
