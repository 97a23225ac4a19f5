/*
 * Reads the InstructionsData passed in the launching intent under "INSTRUCTIONS_DATA" and uses it
 * to start the reading-quiz navigation graph. The data is packed with the instructions fragment's
 * args class, so that fragment's navArgs() can read it back. If the extra is missing or of another
 * type, the activity shows a short error toast and closes without setting any graph.
 */
package com.fennotra.news.view.activityLab.quizzes.readingQuiz

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityLabActivityBinding
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity
import com.fennotra.news.view.activityLab.instructions.InstructionsData

class ReadingQuizActivity : ActivityLabBaseActivity<ActivityLabActivityBinding>(
    ActivityLabActivityBinding::inflate,
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The typed overload is used when isTiramisu() holds. The other branch casts with as?, so
        // a value of another type ends as null, just like a missing extra.
        val data =
            if (isTiramisu()) {
                intent.getSerializableExtra(
                    "INSTRUCTIONS_DATA",
                    InstructionsData::class.java,
                )
            } else {
                intent.getSerializableExtra(
                    "INSTRUCTIONS_DATA",
                ) as? InstructionsData
            }

        if (data == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            val navHostFragment = binding.navHostFragment
                .getFragment<NavHostFragment>()
            val navController = navHostFragment.navController
            val navGraph =
                navController.navInflater.inflate(R.navigation.reading_quiz_nav_graph)
            val args = ReadingQuizInstructionsFragmentArgs(data).toBundle()
            // Passing the bundle to setGraph hands it to the graph's start destination as its
            // arguments, under the key "data".
            navController.setGraph(navGraph, args)
        }
    }
}
