/*
 * Holds the views of the group class screen, inflated from one layout and looked up by id. Callers
 * must call createView before reading any field. Until then, each lateinit field throws when
 * accessed.
 */
package com.fennotra.news.view.groupclass

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import belka.us.androidtoggleswitch.widgets.MultipleToggleSwitch
import belka.us.androidtoggleswitch.widgets.ToggleSwitch
import com.fennotra.news.R
import tt.uc.tests.UIContainerTestable

class GroupClassActivityUI : UIContainerTestable() {

    lateinit var vFiltersContainer: View
    lateinit var vClasses: RecyclerView
    lateinit var vRefresher: SwipeRefreshLayout
    lateinit var vBackground: View
    lateinit var vBackButton: ImageButton
    lateinit var vClearAll: TextView
    lateinit var vClockIcon: ImageView
    lateinit var vType: ToggleSwitch
    lateinit var vDay: MultipleToggleSwitch
    lateinit var vFrom: Spinner
    lateinit var vTo: Spinner
    lateinit var vApply: Button

    /**
     * Inflates with a null parent, so the layout's root gets no parent layout parameters. The
     * field lookups that follow depend on itemView being set by the line before them.
     */
    override fun createView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        itemView = inflater.inflate(R.layout.group_class_activity, null)
        vClasses = itemView!!.findViewById(R.id.classes)
        vRefresher = itemView!!.findViewById(R.id.refresher)
        vFiltersContainer = itemView!!.findViewById(R.id.filters)
        vBackground = itemView!!.findViewById(R.id.background)
        vBackButton = itemView!!.findViewById(R.id.back_button)
        vClearAll = itemView!!.findViewById(R.id.clear_all)
        vClockIcon = itemView!!.findViewById(R.id.clock_icon)
        // Each findViewById result is cast to the declared field type. A view in the layout with a
        // different class fails here, not later.
        vType = itemView!!.findViewById(R.id.type)
        vDay = itemView!!.findViewById(R.id.day)
        vFrom = itemView!!.findViewById(R.id.spinner_from)
        vTo = itemView!!.findViewById(R.id.spinner_to)
        vApply = itemView!!.findViewById(R.id.apply)
    }
}
