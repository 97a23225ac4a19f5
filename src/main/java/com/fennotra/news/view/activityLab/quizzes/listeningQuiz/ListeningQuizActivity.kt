package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.os.Bundle
import android.widget.Toast

import androidx.navigation.fragment.NavHostFragment

import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityLabActivityBinding
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData

/**
 * ListeningQuizActivity is an activity class that display the ListeningQuizFragment.
 * It extends the ActivityLabBaseActivity class and uses ActivityLabActivityBinding for view binding.
 * It also handles the parsing of the ActivityLabRequestData from the intent.
 *
 * @see ActivityLabBaseActivity
 * @see ListeningQuizFragment
 */
class ListeningQuizActivity :
    ActivityLabBaseActivity<ActivityLabActivityBinding>(ActivityLabActivityBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API 33 the typed overload is used. Before that, the safe cast turns an extra of the
        // wrong type into null instead of throwing.
        val activityLabRequestData: ActivityLabRequestData? = if (isTiramisu()) {
            intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA", ActivityLabRequestData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("ACTIVITY_LAB_REQUEST_DATA") as? ActivityLabRequestData
        }

        // A missing or mistyped extra closes the screen with a toast, and no navigation graph is
        // set.
        if (activityLabRequestData == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            val navController = with(binding) {
                (navHostFragment.getFragment<NavHostFragment>()).navController
            }

            // The arguments are passed with the graph, so the start destination receives the
            // request data when it is first created.
            navController.setGraph(
                navController.navInflater.inflate(R.navigation.listening_quiz_nav_graph),
                ListeningQuizFragmentArgs(activityLabRequestData).toBundle(),
            )
        }
    }
}
