/*
 * Displays the user's scheduled private classes in a RecyclerView, one row per class with teacher,
 * start date, duration, a status badge and join, details and cancel actions. Rows come from
 * setData, addClass, cancelClassWithId and clear, and all of them work on one shared list. While
 * that list is empty, three skeleton rows stand in for content. Binding parses the start time,
 * picks visibility from the cancelled state and the join window, and wires the clicks. Join goes
 * to the constructor callback, the row and details button open the summary screen, and cancel goes
 * to onCancelClicked.
 */
package com.fennotra.news.view.privateClasses

import android.app.ActivityOptions
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTimeToJoinClass
import com.fennotra.news.mixin.removeYear
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.withUTCTimezone
import com.fennotra.news.model.PrivateClass
import com.fennotra.news.view.widget.loadImage

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.private_classes_my_schedule_item.view.*

import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The callback gets the class's joinOnUrl flag, joinUrl and id, read from the class captured when
 * the row was bound.
 */
class MyClassesScheduleAdapter(private val joinMeetingListener: (isJoinOnUrl: Boolean, classUrl: String, classId: Int) -> Unit) : RecyclerView.Adapter<MyClassesScheduleAdapter.Holder>() {

    private var privateClasses: MutableList<PrivateClass> = mutableListOf()

    /**
     * Keeps the caller's list itself rather than a copy, so later addClass and cancelClassWithId
     * calls change the caller's list too.
     */
    fun setData(classes: MutableList<PrivateClass>) {
        privateClasses = classes
        notifyDataSetChanged()
    }

    fun clear() {
        privateClasses = mutableListOf()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.private_classes_my_schedule_item, parent, false))

    // while there is no data, three skeleton items are shown
    override fun getItemCount(): Int = if(privateClasses.isEmpty()) 3 else privateClasses.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The early return matters because positions 0 to 2 of the skeleton rows have no entry in
        // the empty list, and indexing it would throw.
        if(privateClasses.isEmpty()) {
            (holder.itemView as ViewGroup).enableSkeleton()
            return
        } else {
            (holder.itemView as ViewGroup).disableSkeleton()
        }

        val pc = privateClasses[position]

        holder.name.text = holder.name.context.getString(R.string.private_class_with, pc.teacher.name)

        // For a class added with addClass, its start time is parsed as UTC because isJustBooked is
        // true.
        val c = Calendar.getInstance()
        //for just booked classes parse the start time as UTC
        //for all other classes parse it with the backend timezone format
        val startDate = if(pc.isJustBooked) Utility.backendDateFormat.withUTCTimezone().parse(pc.startTime) else Utility.backendDateFormatTZ.parse(pc.startTime)
        c.time = startDate!!
        // The join button shows only for a confirmed class inside the join window.
        holder.joinButton.visibility = if (pc.status == PrivateClass.Status.CONFIRMED && pc.isTimeToJoinClass()) View.VISIBLE else View.GONE

        if(pc.isCancelled) {
            holder.cancel.gone()
            holder.details.gone()
            holder.container.alpha = 0.6f
        } else {
            // Outside the join window, cancel and details are shown, and inside it they are
            // hidden. OR-ing the underline flag on every bind is harmless because it is
            // idempotent.
            val isActive = pc.isTimeToJoinClass()
            holder.cancel.paintFlags = holder.cancel.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            holder.cancel.setVisible(!isActive, true)
            holder.details.setVisible(!isActive)
            holder.container.alpha = 1f
        }

        holder.joinButton.onClick {
            joinMeetingListener.invoke(pc.joinOnUrl, pc.joinUrl, pc.id)
        }

        // The position is read when the click happens, not captured at bind time, so rows shifted
        // by addClass still open the right class. NO_POSITION skips rows that are being removed.
        holder.container.onClick {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) animateToClassSummary(holder, holder.adapterPosition)
        }

        holder.details.onClick {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) animateToClassSummary(holder, holder.adapterPosition)
        }

        holder.date.text = formatTime(holder.itemView.context, c.time)
        holder.duration.text = AppController.get().getString(R.string.minute_session).format(pc.duration)

        // A recycled holder may have had its badge hidden by the else branch, so it is made
        // visible first. A cancelled class shows "canceled" even if it was just booked.
        holder.status.visible()
        when {
            pc.isCancelled -> {
                holder.status.setTextResource(R.string.canceled)
                holder.status.setBackgroundColor(ContextCompat.getColor(holder.status.context, R.color.btn_incorrect_default))
            }

            pc.isJustBooked -> {
                holder.status.setTextResource(R.string.class_booked)
                holder.status.setBackgroundColor(ContextCompat.getColor(holder.status.context, R.color.booking_green))
            }
            else -> {
                holder.status.gone()
            }
        }

        holder.cancel.onClick { onCancelClicked(pc, holder) }

        // Clears the recycled row's previous photo before loading this teacher's image.
        holder.photo.setImageDrawable(null)
        holder.photo.loadImage(pc.teacher.imageUrlMobile, false, false, false, true)
    }

    private fun animateToClassSummary(holder: Holder, position: Int) {
        holder.itemView.context.apply {
            val animationBundle = ActivityOptions.makeCustomAnimation(holder.itemView.context, R.anim.slide_in_left, R.anim.slide_out_right).toBundle()
            startActivity(PrivateClassSummaryActivity.newInstance(holder.itemView.context, privateClasses[position]), animationBundle)
        }
    }

    /**
     * Uses the default locale's FULL date style with the year removed and the first letter
     * capitalized, then appends the time from Utility.
     */
    private fun formatTime(context: Context, time: Date): String {
        val df = DateFormat.getDateInstance(DateFormat.FULL)
        val dateInNoneLocale = df.removeYear().format(time).capitalize()
        return "$dateInNoneLocale ${Utility.timeFormatted(context, time)}"
    }

    /**
     * Adds the booked class at the top with the just-booked badge. When the list was empty, the
     * adapter had reported 3 skeleton rows, so the count goes from 3 to 1 and a single insert
     * notification would not match. A full refresh is used instead.
     */
    fun addClass(clazz: PrivateClass) {
        clazz.isJustBooked = true
        privateClasses.add(0, clazz)
        if (privateClasses.size > 1)
            notifyItemInserted(0)
        else
            notifyDataSetChanged()
    }

    /**
     * An unknown id is ignored. Only the first match is marked CANCELED, and only that row is
     * rebound.
     */
    fun cancelClassWithId(classId: Int) {
        val index = privateClasses.indexOfFirst { it.id == classId }
        if (index == -1)
            return
        privateClasses[index].status = PrivateClass.Status.CANCELED
        notifyItemChanged(index)
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the hierarchy
     * again.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container: View = itemView.vTeacherInfoLayout
        var status: TextView = itemView.vStatus
        var joinButton: Button = itemView.vJoin
        var photo: ImageView = itemView.vTeacherImage
        var name: TextView = itemView.vTeacherName
        var date: TextView = itemView.vDate
        var duration: TextView = itemView.vDuration
        var details: Button = itemView.vDetailsButton
        var cancel: Button = itemView.vCancelButton
    }

}
