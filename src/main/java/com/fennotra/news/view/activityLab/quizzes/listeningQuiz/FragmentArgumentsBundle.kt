/*
 * Returns the wrapped fragment's arguments Bundle on each invocation, throwing
 * IllegalStateException when the fragment has no arguments set.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.os.Bundle

import androidx.fragment.app.Fragment

private class FragmentArgumentsBundle(
    private val thisNavArgs: Fragment
) : () -> Bundle {

    override fun invoke(): Bundle {
        return thisNavArgs.arguments ?: throw IllegalStateException(
            "Fragment $thisNavArgs has null arguments"
        )
    }
}
