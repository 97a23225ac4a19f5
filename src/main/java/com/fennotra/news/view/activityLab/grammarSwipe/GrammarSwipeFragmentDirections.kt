/*
 * Builds the NavDirections that leave the grammar swipe screen: toInstructions with no arguments,
 * toFeedback with the answer's correctness and toSuccess with a SuccessData. Each pairs an action
 * id with a Bundle whose keys the destination reads back, as
 * GrammarSwipeFeedbackBottomSheetFragmentArgs does with isCorrect.
 */
package com.fennotra.news.view.activityLab.grammarSwipe

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.success.SuccessData
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to obtain directions.
 */
class GrammarSwipeFragmentDirections private constructor() {
    private data class ToFeedback(
        val isCorrect: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_feedback

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putBoolean("isCorrect", this.isCorrect)
                return result
            }
    }

    private data class ToSuccess(
        val `data`: SuccessData
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_success

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle
            {
                val result = Bundle()
                // Same Parcelable-before-Serializable order as GrammarSwipeFragmentArgs; the check
                // runs on SuccessData's declared class each time the arguments are built.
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
        /**
         * ActionOnlyNavDirections carries only the action id and an empty argument bundle.
         */
        fun toInstructions(): NavDirections = ActionOnlyNavDirections(R.id.to_instructions)

        fun toFeedback(isCorrect: Boolean): NavDirections = ToFeedback(isCorrect)

        fun toSuccess(`data`: SuccessData): NavDirections = ToSuccess(`data`)
    }
}
