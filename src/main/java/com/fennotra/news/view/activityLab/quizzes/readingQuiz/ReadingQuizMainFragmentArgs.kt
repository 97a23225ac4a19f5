/*
 * Converts the reading-quiz main screen's ActivityLabData argument to and from a Bundle entry
 * named "data".
 */
package com.fennotra.news.view.activityLab.quizzes.readingQuiz

import android.os.Bundle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.model.ActivityLabData

/** The one argument of ReadingQuizMainFragment, the fetched lab, under "data". */
data class ReadingQuizMainFragmentArgs(val data: ActivityLabData) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("data", data) }

    companion object {
        /**
         * Static so navArgs() can find fromBundle by reflection; a missing or null "data" throws
         * IllegalArgumentException rather than returning an empty lab.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ReadingQuizMainFragmentArgs = ReadingQuizMainFragmentArgs(
            bundle.getSerializable("data") as ActivityLabData?
                ?: throw IllegalArgumentException("Required argument \"data\" is missing or null")
        )
    }
}
