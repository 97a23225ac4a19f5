/*
 * Shows activity lab types as menu rows. Each row is inflated from one layout and bound to its
 * type. A tap on its start button goes to the shared click callback.
 */
package com.fennotra.news.view.activityLab.menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R
import com.fennotra.news.view.activityLab.model.ActivityLabType

class ActivityLabTypeAdapter(
  private val context: Context,
  private val onClickListener: (ActivityLabType) -> Unit
) : ListAdapter<ActivityLabType, ActivityLabTypeViewHolder>(ActivityLabTypeCallback()) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityLabTypeViewHolder {
    // attachToRoot is false because RecyclerView attaches the row itself.
    val view: View = LayoutInflater.from(context).inflate(R.layout.item_activity_lab_type, parent, false)
    return ActivityLabTypeViewHolder(view)
  }

  override fun onBindViewHolder(holder: ActivityLabTypeViewHolder, position: Int) {
    // currentList is the list last submitted to the adapter. Each bind passes the callback again
    // for the row's current type.
    holder.bind(currentList[position], onClickListener)
  }

  /**
   * Both checks compare enum constants, so an item matches only the same type, and a matched item
   * never counts as changed.
   */
  private class ActivityLabTypeCallback : DiffUtil.ItemCallback<ActivityLabType>() {
    override fun areItemsTheSame(oldItem: ActivityLabType, newItem: ActivityLabType): Boolean {
      return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ActivityLabType, newItem: ActivityLabType): Boolean {
      return oldItem == newItem
    }
  }
}
