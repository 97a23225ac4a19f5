/*
 * Binds a month-year header row by copying the separator's text into its single TextView. The
 * click callbacks belong to the shared bind signature and are not used here.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList.adapter

import android.view.View
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.view.classes.model.MyClassData

class MyClassSeparatorViewHolder(itemView: View) : MyClassAdapter.MyClassBaseViewHolder(itemView) {
    private val separatorText: TextView = itemView.findViewById(R.id.separator_text)
    override fun bind(
        item: MyClassItem,
        onDetailsClickListener: (MyClassData) -> Unit,
        onJoinClassClickListener: (String, String, Boolean) -> Unit
    ) {
        // The cast fails for class-data items, which the adapter sends to the other holder.
        val item = item as MyClassItem.SeparatorItem
        separatorText.text = item.monthYearText
    }
}
