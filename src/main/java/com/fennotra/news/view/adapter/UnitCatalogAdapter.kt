/*
 * Binds a list of Goal objects into rows with an icon, a name, a description and an activate
 * button. Every button shares the one click listener passed in, and the button's tag carries the
 * goal id so the listener can tell which goal was clicked. The button label is set by checking the
 * started goals in AppController's cache manager. refreshUnitList swaps in a new list and redraws.
 */
package com.fennotra.news.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.ImageInteractor
import com.fennotra.news.model.Goal

class UnitCatalogAdapter(private var mGoals: List<Goal>?, private val mListener: View.OnClickListener, val activity: Activity) : BaseAdapter() {
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(AppController.get())

    override fun getCount(): Int {
        // Throws if the constructor was given null; refreshUnitList never stores null.
        return mGoals!!.size
    }

    override fun getItem(position: Int): Goal {
        return mGoals!![position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ParentViewHolder
        val goal = getItem(position)
        var convertView = convertView
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_unit_catalog_parent_item, parent, false)
            holder = ParentViewHolder()
            holder.icon = convertView!!.findViewById(R.id.img_skill_units_catalog_icon)
            holder.category = convertView.findViewById(R.id.txt_skill_units_catalog_category)
            holder.description = convertView.findViewById(R.id.txt_skill_units_catalog_description)
            holder.activate = convertView.findViewById(R.id.btn_skill_units_catalog_activate)
            convertView.tag = holder
        } else
            holder = convertView.tag as ParentViewHolder
        // Every button property is reset because a recycled row keeps the previous goal's enabled
        // state, label and color.
        holder.activate!!.isEnabled = true
        // The goal id on the tag is what the shared mListener reads to identify the row.
        holder.activate!!.tag = goal.id
        holder.activate!!.setTextColor(holder.activate!!.context.resources.getColor(R.color.primary))
        holder.activate!!.setText(R.string.activateGoal)
        holder.activate!!.setOnClickListener(mListener)
        // Throws if the cached goals are null. The label changes to "activated" when a started
        // goal's id equals the tag, and the `is Int` check means the match only happens when the
        // tag holds an Int.
        for (startedGoal in AppController.get().cacheManager.goals!!.goals!!.filter { it.isStarted }) {
            val tag = holder.activate!!.tag
            if (tag is Int && startedGoal.id == tag) {
                holder.activate!!.setText(R.string.activated)
                break
            }
        }
        holder.category!!.text = goal.displayName
        holder.description!!.text = goal.description
        val thumbnailImage = goal.thumbnailImage

        // Loads the goal's thumbnail into the icon on every bind, replacing the image a recycled
        // row last showed.
        ImageInteractor.setImage(thumbnailImage, holder.icon!!, true)

        return convertView
    }

    fun refreshUnitList(goals: List<Goal>?) {
        if (goals != null) {
            mGoals = goals
        } else {
            // A null list is replaced with an empty one, so getCount returns 0 instead of
            // throwing.
            mGoals = ArrayList()
        }
        notifyDataSetChanged()
    }

    /**
     * Fields start null and are filled only when a row is first inflated.
     */
    private inner class ParentViewHolder {

        internal var icon: ImageView? = null
        internal var category: TextView? = null
        internal var description: TextView? = null
        internal var activate: Button? = null
    }

}
