/*
 * Builds the to_success action from the reading-quiz main screen, storing SuccessData under
 * "data", the key SuccessFragment reads.
 */
package com.fennotra.news.view.activityLab.quizzes.readingQuiz

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.success.SuccessData

class ReadingQuizMainFragmentDirections private constructor() {
    private data class ToSuccess(val data: SuccessData) : NavDirections {
        override fun getActionId(): Int = R.id.to_success

        override fun getArguments(): Bundle = Bundle().apply { putSerializable("data", data) }
    }

    companion object {
        /**
         * The only factory for the private ToSuccess class.
         */
        fun toSuccess(successData: SuccessData): NavDirections = ToSuccess(successData)
    }
}
