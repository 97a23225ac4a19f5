package com.fennotra.news.view.activityLab.resourceDialog.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.R

class CopyrightsAdapter(
    private val context: Context
) : ListAdapter<CopyrightItem, CopyrightsViewHolder>(CopyrightItemCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CopyrightsViewHolder =
        CopyrightsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_copyright, parent,false))
    
    override fun onBindViewHolder(holder: CopyrightsViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
    
    private class CopyrightItemCallback: DiffUtil.ItemCallback<CopyrightItem>() {
        /**
         * Identity is the title resource ID, so two entries with the same title count as one item
         * whose content changed. Content equality is the data class equals over both fields.
         */
        override fun areItemsTheSame(
            oldItem: CopyrightItem, newItem: CopyrightItem
        ): Boolean = oldItem.title == newItem.title
        
        override fun areContentsTheSame(
            oldItem: CopyrightItem, newItem: CopyrightItem
        ): Boolean = oldItem == newItem
        
    }
}
