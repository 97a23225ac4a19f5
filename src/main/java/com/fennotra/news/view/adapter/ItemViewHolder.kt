/*
 * Holds the views of a child row in an expandable RecyclerView list: a category name, an enroll
 * button, a container for unit views and a progress bar, each looked up once when the holder is
 * built.
 */
package com.fennotra.news.view.adapter

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.fennotra.news.R

class ItemViewHolder(view: View) : ChildViewHolder(view) {

    var name: TextView = view.findViewById(R.id.txt_skill_curriculum_catalog_category)
    var curriculumActivateButton: Button = view.findViewById(R.id.btn_enroll_curriculum)
    var unitsListView: LinearLayout = view.findViewById(R.id.unit_list_view)
    var progress: ProgressBar = view.findViewById(R.id.progress)

}
