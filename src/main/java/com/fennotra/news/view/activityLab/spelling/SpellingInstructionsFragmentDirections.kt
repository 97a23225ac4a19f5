/*
 * Builds the navigation action from the spelling instructions screen to the main spelling
 * fragment, packing the ActivityLabData into the action's arguments under "data".
 */
package com.fennotra.news.view.activityLab.spelling

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.model.ActivityLabData
import java.io.Serializable

class SpellingInstructionsFragmentDirections private constructor() {
    private data class ToMainFragment(
        val `data`: ActivityLabData,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_main_fragment

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                // Parcelable is preferred over Serializable, and a type that is neither throws
                // only when the arguments are requested, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
                    result.putParcelable("data", this.`data` as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ActivityLabData::class.java)) {
                    result.putSerializable("data", this.`data` as Serializable)
                } else {
                    throw UnsupportedOperationException(ActivityLabData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * The only way to create the action; the outer class has a private constructor and serves
         * just as a holder for this factory.
         */
        fun toMainFragment(`data`: ActivityLabData): NavDirections = ToMainFragment(data)
    }
}
