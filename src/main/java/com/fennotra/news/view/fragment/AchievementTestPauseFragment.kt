package com.fennotra.news.view.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fennotra.news.R

/** The unit test's pause: covers the question, and resumes the test or quits it. */
class AchievementTestPauseFragment : Fragment() {

    /** The test screen, which resumes the timer or ends the test. */
    interface OnResumeOrPauseListener : DialogInterface.OnDismissListener {
        fun onQuit()
        fun onResumeTest()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.achievement_test_pause, container, false)
        val listener = activity as OnResumeOrPauseListener
        view.findViewById<View>(R.id.pauseResume).setOnClickListener { listener.onResumeTest() }
        view.findViewById<View>(R.id.pauseQuit).setOnClickListener { listener.onQuit() }
        return view
    }
}
