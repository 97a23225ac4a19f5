/*
 * Two singleton poll states, STARTED and ENDED, made Parcelable so they can be written into a
 * Parcel or a Bundle. Each writes one int, and its CREATOR reads it back and returns the same
 * singleton, so identity comparisons still hold after unparcelling.
 */
package com.rensatia.inmeeting.meetingPolls

import android.os.Parcel
import android.os.Parcelable

sealed class PollStatus: Parcelable {
    object STARTED: PollStatus() {
        @JvmField
        val CREATOR: Parcelable.Creator<STARTED> = object : Parcelable.Creator<STARTED> {
            // Reads the int written by writeToParcel to keep the parcel position aligned, then
            // discards it. Both objects write the same value, so which state comes back depends on
            // the CREATOR used, not on the parcel contents.
            override fun createFromParcel(parcel: Parcel) = STARTED.apply { parcel.readInt() }

            override fun newArray(size: Int): Array<STARTED?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }
    object ENDED: PollStatus() {
        @JvmField
        val CREATOR: Parcelable.Creator<ENDED> = object : Parcelable.Creator<ENDED> {
            override fun createFromParcel(parcel: Parcel) = ENDED.apply { parcel.readInt() }

            override fun newArray(size: Int): Array<ENDED?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }
}
