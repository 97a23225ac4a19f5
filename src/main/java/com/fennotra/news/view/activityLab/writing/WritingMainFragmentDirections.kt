/*
 * Builds the navigation action from the writing main screen to the success screen. It pairs
 * R.id.to_success with a SuccessData argument stored under "data". The constructor is private and
 * ToSuccess is a private data class, so callers can only get this action through toSuccess.
 */
package com.fennotra.news.view.activityLab.writing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.success.SuccessData
import java.io.Serializable

class WritingMainFragmentDirections private constructor() {
    private data class ToSuccess(
        val `data`: SuccessData
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_success

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                // The declared type decides between Parcelable and Serializable. A type that
                // implements neither throws UnsupportedOperationException when the arguments are
                // requested, not when toSuccess is called.
                if (Parcelable::class.java.isAssignableFrom(SuccessData::class.java)) {
                    result.putParcelable("data", this.`data` as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SuccessData::class.java)) {
                    result.putSerializable("data", this.`data` as Serializable)
                } else {
                    throw UnsupportedOperationException(SuccessData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toSuccess(`data`: SuccessData): NavDirections = ToSuccess(data)
    }
}
