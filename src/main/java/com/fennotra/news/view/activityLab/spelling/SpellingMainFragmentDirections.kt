/*
 * Builds the navigation action from the spelling screen to the success screen. toSuccess wraps a
 * SuccessData in the private ToSuccess, which gives the navigation component the action id
 * R.id.to_success and a Bundle of arguments. The Bundle holds the value under "data", stored as
 * Parcelable first and Serializable second, the same order SpellingMainFragmentArgs.toBundle uses.
 */
package com.fennotra.news.view.activityLab.spelling

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.success.SuccessData
import java.io.Serializable

class SpellingMainFragmentDirections private constructor() {
    private data class ToSuccess(
        val data: SuccessData,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_success

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(SuccessData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SuccessData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        SuccessData::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                return result
            }
    }

    companion object {
        /**
         * The constructor is private, so this factory is the only way to get the action, and
         * callers see only NavDirections.
         */
        fun toSuccess(data: SuccessData): NavDirections = ToSuccess(data)
    }
}
