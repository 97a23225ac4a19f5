/*
 * Fills one class focus row: the title comes from the focus's string resource, and the check image
 * follows the selection flag.
 */
package com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.mixin.invisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.classes.model.ClassFocus
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class ClassFocusViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val goalTitle: TextView = view.findViewById(R.id.goal_title)
    private val selected: ImageView = view.findViewById(R.id.selected)
    fun bind(classFocus: SelectableItem<ClassFocus>, onClickListener: (ClassFocus) -> Unit) {
        goalTitle.text = view.context.getString(classFocus.value.stringRes)
        if (classFocus.isSelected) {
            selected.visible()
        } else {
            selected.invisible()
        }
        // Each bind replaces the row's click listener, so a recycled view reports the value it
        // currently shows.
        view.setOnClickListener {
            onClickListener(classFocus.value)
        }
    }
}
