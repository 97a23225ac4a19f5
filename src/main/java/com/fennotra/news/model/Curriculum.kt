package com.fennotra.news.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** A course: a named group of units the user can enrol in; its status is the user's in it. */
class Curriculum : Serializable, Parcelable {
    var id: Int? = null
    var name: String? = null
    var units: List<Goal> = emptyList()
    var status: String? = null

    fun isNotEnrolled() = status == NOT_ENROLLED
    fun isEnrolled() = status == ENROLLED
    fun isUnavailable() = status == UNAVAILABLE
    fun isCompleted() = status == COMPLETED

    // The expandable list's groups hold their items as Parcelables; a course parcels as itself.
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        private const val NOT_ENROLLED = "not_enrolled"
        private const val ENROLLED = "enrolled"
        private const val UNAVAILABLE = "unavailable"
        private const val COMPLETED = "completed"

        @JvmField val CREATOR = object : Parcelable.Creator<Curriculum> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as Curriculum
            override fun newArray(size: Int) = arrayOfNulls<Curriculum>(size)
        }
    }
}
