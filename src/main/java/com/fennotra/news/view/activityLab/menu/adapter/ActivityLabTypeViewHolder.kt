/*
 * Holds one menu row's views, looked up once when the holder is built. It fills them from a type:
 * localized title and description, an icon loaded through Glide, and a start button.
 */
package com.fennotra.news.view.activityLab.menu.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.model.ActivityLabType

class ActivityLabTypeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
  /**
   * requireViewById throws if the layout lacks any of these ids, so a missing id fails when the
   * row is created.
   */
  private val title: TextView = view.requireViewById(R.id.title)
  private val description: TextView = view.requireViewById(R.id.description)
  private val icon: ImageView = view.requireViewById(R.id.icon)
  private val start: Button = view.requireViewById(R.id.start)

  fun bind(type: ActivityLabType, onClickListener: (ActivityLabType) -> Unit) {
    title.text = view.context?.getString(type.titleRes)
    description.text = view.context?.getString(type.menuDescriptionRes)

    Glide.with(view.context)
      .load(type.menuIconRes)
      .fitCenter()
      .into(icon)

    // Each bind replaces the listener, so a recycled row reports its newest type.
    start.setOnClickListener { onClickListener(type) }
  }
}
