/*
 * Fills one class row from a MyClassData and wires its two buttons to the adapter's callbacks.
 * bind runs every time a recycled view is reused, so each text, visibility and listener is
 * overwritten and nothing carries over from the previous item. The join button is shown only when
 * the item's flag is set. Clicking it passes the meeting URL, the class id and whether the class
 * type is GROUP.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.fennotra.news.R
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesType

class MyClassDataViewHolder(val view: View) : MyClassAdapter.MyClassBaseViewHolder(view) {
    private val title: TextView = view.findViewById(R.id.title)
    private val startTime: TextView = view.findViewById(R.id.start_time)
    private val teacherName: TextView = view.findViewById(R.id.teacher_name)
    private val teacherImage: ImageView = view.findViewById(R.id.teacher_avatar)
    private val classDuration: TextView = view.findViewById(R.id.class_duration)
    private val joinClass: MaterialButton = view.findViewById(R.id.join_class)
    private val showDetails: ImageView = view.findViewById(R.id.show_details)

    override fun bind(
        item: MyClassItem,
        onDetailsClickListener: (MyClassData) -> Unit,
        onJoinClassClickListener: (String, String, Boolean) -> Unit
    ) {
        // Throws ClassCastException for a separator; the adapter creates this holder only for the
        // class-data view type.
        val item = item as MyClassItem.MyClassDataItem
        val classData = item.classData
        // The title comes from a string resource tied to the class type, not from text in the
        // data.
        title.text = view.context.getString(classData.classType.classTitleRes)
        startTime.text = classData.classStartDateTimeText
        teacherName.text = classData.teacherName
        // Glide loads the avatar asynchronously, and targeting this ImageView replaces any pending
        // load left over from the row's previous item.
        Glide.with(view.context).load(classData.teacherImageUrl)
            .fitCenter()
            .into(teacherImage)
        classDuration.text = view.context.getString(R.string.n_minutes, classData.durationMinutes)
        joinClass.isVisible = item.shouldShowJoinButton
        showDetails.setOnClickListener {
            onDetailsClickListener.invoke(classData)
        }
        // Computed once per bind and captured by the click lambda, so a click reports the type of
        // the item bound at that moment.
        val isGroup = classData.classType == MyClassesType.GROUP
        joinClass.setOnClickListener {
            onJoinClassClickListener.invoke(
                classData.joinMeetingUrl,
                classData.id,
                isGroup
            )
        }
    }
}
