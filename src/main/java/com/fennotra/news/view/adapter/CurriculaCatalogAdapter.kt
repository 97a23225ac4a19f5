/*
 * Feeds an expandable list with curricula grouped under titled headers. Each header row shows the
 * group title, and each child row shows one curriculum with a status button and a collapsible
 * units list. Tapping a curriculum name loads its units over the client once, then toggles them
 * inline. The status button enrolls the user, refetches the curriculum, swaps it into the group
 * list through updateItem and redraws everything with notifyDataSetChanged. The adapter shares the
 * group lists with its caller and changes their entries in place.
 */
package com.fennotra.news.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.scheduleIOUI
import com.fennotra.news.model.Curriculum
import io.reactivex.functions.Consumer

/**
 * groups is read on every call and its child entries can be replaced by updateItem; listener is
 * handed to every units row, so clicks on units go back to the caller.
 */
class CurriculaCatalogAdapter(private val groups: List<CurriculaTitle>, val context: Context, val listener: View.OnClickListener) : BaseExpandableListAdapter() {

    override fun getChild(groupPosition: Int, childPosition: Int) =
            groups[groupPosition].items[childPosition]

    /**
     * Child ids are only the position within the group, so the first child of every group has id
     * 0; hasStableIds returns false, so the list does not rely on them.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) =
            childPosition.toLong()

    override fun getChildView(groupPosition: Int, childPosition: Int,
                              isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {

        val holder: ItemViewHolder
        val itemView = convertView
                ?: (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.adapter_curriculum_catalog_parent_item, parent, false)
        // A new holder is built on every bind, even for a reused view, so every listener and the
        // button state below are set afresh each time.
        holder = ItemViewHolder(itemView)
        val curriculum = getChild(groupPosition, childPosition)

        // The lambda captures this bind's curriculum, so a reused row enrolls the curriculum it
        // shows now and not the one it showed before.
        holder.curriculumActivateButton.setOnClickListener { enrollUserInCurricula(curriculum) }

        when {
            // The checks run in this order and the first true one decides the button's text, style
            // and enabled state.
            curriculum.isNotEnrolled() -> {
                holder.curriculumActivateButton.setText(R.string.btn_curriculum_not_enroll)
                holder.curriculumActivateButton.isEnabled = true
                holder.curriculumActivateButton.setBackgroundResource(R.drawable.btn_material_with_border_and_background_as_primary_color)
                holder.curriculumActivateButton.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            }

            curriculum.isEnrolled() -> {
                holder.curriculumActivateButton.setText(R.string.btn_curriculum_enroll)
                holder.curriculumActivateButton.isEnabled = false
                holder.curriculumActivateButton.setTextColor(ContextCompat.getColor(context, R.color.primary))
                holder.curriculumActivateButton.setBackgroundResource(R.drawable.btn_material_with_border)
            }

            curriculum.isUnavailable() -> {
                holder.curriculumActivateButton.setText(R.string.btn_curriculum_unavailable)
                holder.curriculumActivateButton.setBackgroundResource(R.drawable.btn_material_with_border_and_background_gray)
                holder.curriculumActivateButton.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                holder.curriculumActivateButton.isEnabled = false
            }

            curriculum.isCompleted() -> {
                holder.curriculumActivateButton.setText(R.string.btn_curriculum_completed)
                holder.curriculumActivateButton.isEnabled = false
                holder.curriculumActivateButton.setBackgroundResource(R.drawable.btn_material_without_border)
                holder.curriculumActivateButton.setTextColor(ContextCompat.getColor(context, R.color.bubble_green_color_dark))
            }
        }
        holder.name.text = curriculum.name
        // A reused row may still hold another curriculum's unit rows, so every bind starts the row
        // collapsed.
        holder.unitsListView.removeAllViews()
        holder.name.setOnClickListener {

            // Units are loaded on first expansion, afterwards the click toggles them
            if (curriculum.units.isEmpty()) {
                holder.progress.visibility = View.VISIBLE

                executeRequest(context, AppController.get().client.getCurriculaUnit(curriculum.id!!), {
                    holder.progress.visibility = View.GONE
                    // Storing the goals on the curriculum makes later clicks skip the request; if
                    // the server returns no goals, units stays empty and the next click fetches
                    // again.
                    curriculum.units = it!!.goals!!
                    expandUnits(holder, curriculum)
                })
            } else {
                expandUnits(holder, curriculum)
            }

        }

        return itemView
    }

    /**
     * Toggles the units panel. With no rows present it builds one view per unit from
     * CurriculumUnitsAdapter and adds it; otherwise it removes them all. For a curriculum with 3
     * units, the first call adds 3 rows, and the second finds childCount 3 and clears them.
     */
    internal fun expandUnits(holder: ItemViewHolder, curriculum: Curriculum) {
        val adapter = CurriculumUnitsAdapter(curriculum, listener)

        if (holder.unitsListView.childCount == 0) {
            for (i in 0 until adapter.count) {
                holder.unitsListView.addView(adapter.getView(i, null))
            }
        } else {
            holder.unitsListView.removeAllViews()
        }
    }

    /**
     * Chains two requests: the enrollment, then a fresh fetch of the same curriculum so the row
     * can show its new status. A failure in either step shows the same toast and leaves the list
     * unchanged.
     */
    private fun enrollUserInCurricula(curriculum: Curriculum) {
        AppController.get().client.enrollUserInCurricula(curriculum.id!!)
                .scheduleIOUI()
                .subscribe(Consumer {
                    AppController.get().client.getCurriculum(curriculum.id!!)
                            .scheduleIOUI()
                            .subscribe(Consumer { newCurriculum ->
                                updateItem(curriculum, newCurriculum)
                                // The full redraw re-runs getChildView, which picks the button
                                // style from the new curriculum's status.
                                notifyDataSetChanged()
                            }, Consumer {
                                Toast.makeText(context, "Error on enroll curricula.", Toast.LENGTH_LONG).show()
                            })

                }, Consumer {
                    Toast.makeText(context, "Error on enroll curricula.", Toast.LENGTH_LONG).show()
                })
    }

    /**
     * Replaces the first item equal to curriculum, found by indexOf, searching groups in order and
     * skipping the rest once found. It returns the index within that group, not the group index,
     * or -1 when no group holds it. For groups [[a,b],[c]] and c, the first group gives -1 and the
     * second gives 0, so [c] becomes [new] and 0 is returned.
     */
    internal fun updateItem(curriculum: Curriculum, newCurriculum: Curriculum): Int {
        var index = -1
        for (group in groups) {
            if (index != -1) continue
            index = group.items.indexOf(curriculum)
            if (index != -1) {
                group.items[index] = newCurriculum
            }
        }
        return index
    }


    override fun getChildrenCount(groupPosition: Int) = groups[groupPosition].items.size

    override fun getGroup(groupPosition: Int) = groups[groupPosition]

    override fun getGroupCount() = groups.size

    override fun getGroupView(groupPosition: Int,
                              isExpanded: Boolean,
                              convertView: View?,
                              parent: ViewGroup): View {

        val itemView = convertView
                ?: (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.curicula_adapter_header, parent, false)

        // The header view is looked up on each call rather than cached, and only its title text is
        // set.
        val header = itemView.findViewById<TextView>(R.id.header_tv)
        header.text = groups[groupPosition].title


        return itemView
    }

    /**
     * Finds the first curriculum whose id, as a string, equals id, scanning groups and then
     * children in order. When nothing matches it returns (0, 0), the same pair as a match on the
     * first child of the first group.
     */
    fun getPosition(id: String): Pair<Int, Int> {
        groups.forEachIndexed { groupIndex, title ->
            title.items.forEachIndexed { childIndex, curiculum ->
                if (curiculum.id.toString() == id) {
                    return Pair(groupIndex, childIndex)
                }
            }
        }

        return Pair(0, 0)
    }

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true
}
