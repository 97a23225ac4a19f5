/*
 * Builds the navigation action from the reading-quiz instructions screen to the main fragment. It
 * pairs the action id to_main_fragment with an ActivityLabData argument stored under "data". The
 * outer class has a private constructor, so callers use the companion's toMainFragment.
 * getArguments produces the bundle that the destination reads.
 */
package com.fennotra.news.view.activityLab.quizzes.readingQuiz

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.model.ActivityLabData
import java.io.Serializable

public class ReadingQuizInstructionsFragmentDirections private constructor() {
    /**
     * Being a data class gives equality by value, so two actions with equal data compare equal.
     */
    private data class ToMainFragment(
        public val `data`: ActivityLabData,
    ) : NavDirections {
        public override fun getActionId(): Int = R.id.to_main_fragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        public override fun getArguments(): Bundle
            {
                val result = Bundle()
                // Same Parcelable-first rule as the args class. A type implementing neither
                // interface throws when the arguments are requested, not when the action is
                // created.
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

    public companion object {
        /**
         * Returns the private implementation as plain NavDirections, so this function is the only
         * way to build the action.
         */
        public fun toMainFragment(`data`: ActivityLabData): NavDirections = ToMainFragment(data)
    }
}
