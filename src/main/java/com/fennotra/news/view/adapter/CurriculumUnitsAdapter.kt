package com.fennotra.news.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.ImageInteractor
import com.fennotra.news.model.Curriculum

/**
 * A course's units as rows for its expanded entry: name, description and a button that activates
 * the unit (tagged with its id) or, once started, opens it (tagged with its track id).
 */
class CurriculumUnitsAdapter(private val curriculum: Curriculum, private val listener: View.OnClickListener) {
    val count: Int get() = curriculum.units.size

    fun getView(position: Int, convertView: View?): View {
        val goal = curriculum.units[position]
        val row = convertView ?: LayoutInflater.from(AppController.get()).inflate(R.layout.adapter_unit_catalog_parent_item, null, false)
        row.findViewById<TextView>(R.id.txt_skill_units_catalog_category).text = goal.displayName
        row.findViewById<TextView>(R.id.txt_skill_units_catalog_description).text = goal.description
        ImageInteractor.setImage(goal.thumbnailImage, row.findViewById(R.id.img_skill_units_catalog_icon), true)
        row.findViewById<Button>(R.id.btn_skill_units_catalog_activate).apply {
            if (goal.progresses.isNotEmpty() && goal.isStarted) {
                setText(R.string.activated)
                tag = goal.progresses[0].trackId
            } else {
                setText(R.string.activateGoal)
                tag = goal.id
            }
            setOnClickListener(listener)
        }
        return row
    }
}
