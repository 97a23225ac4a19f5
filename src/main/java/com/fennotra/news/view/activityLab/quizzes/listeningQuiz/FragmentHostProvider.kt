/*
 * Wraps a fragment as a zero-argument function that returns that same fragment on every call.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import androidx.fragment.app.Fragment

private class FragmentHostProvider(private val viewModelFragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return viewModelFragment
    }
}
