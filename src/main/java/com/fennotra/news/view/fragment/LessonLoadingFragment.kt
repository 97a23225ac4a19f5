/*
 * Shows a lesson's loading screen. onCreate subscribes to the lesson whose id is passed in the
 * arguments. onActivityCreated then adds a LessonLoaderFragment for that lesson to the right pane,
 * and a ResourceLoadingFragment to the left pane when the layout has one. Each child is looked up
 * by tag first, so a restored instance does not add it twice. Hidden state is saved and reapplied
 * on recreation, and hide or show changes are passed on to the right-pane child.
 */
package com.fennotra.news.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.datalayer.RLesson
import com.fennotra.news.view.activity.ActivitySequenceActivity

import io.reactivex.disposables.Disposable

class LessonLoadingFragment : VoxyFragment() {

    private var lesson: RLesson? = null
    var correct: Int = 0
    var lessonLoader: Disposable? = null
    private var isMidActivity: Boolean = false
    private var mLessonLoaderFragment: LessonLoaderFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reapplies the hidden flag that onSaveInstanceState stored under KEY_IS_HIDDEN.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_IS_HIDDEN)) {
            fragmentManager!!.beginTransaction().hide(this).commit()
        }
        isMidActivity = arguments!!.getBoolean(KEY_IS_MID_ACTIVITY, false)
        val dataHelper = AppController.get().dataHelper
        val lessonId = arguments!!.getString(KEY_LESSON)
        // Only the first emitted lesson is kept, an empty list leaves lesson unchanged, and errors
        // are only printed; onDestroy disposes this subscription.
        lessonLoader = dataHelper.getLessonFlowable(lessonId!!).subscribe ({ lessons ->
            if (lessons.size > 0) {
                lesson = lessons.first()
            }
        }, { error -> error.printStackTrace() })
    }

    override fun onDestroy() {
        lessonLoader?.dispose()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lesson_info_container, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_IS_MID_ACTIVITY, isMidActivity)
        outState.putBoolean(KEY_IS_HIDDEN, isHidden)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (childFragmentManager.findFragmentByTag(TAG_RIGHT_SIDE) == null) {
            val args = Bundle()
            // Reads lesson, which only the subscription in onCreate sets, and passes its id to the
            // right-pane child under the same KEY_LESSON key.
            args.putString(KEY_LESSON, lesson!!.id)
            mLessonLoaderFragment = LessonLoaderFragment()
            mLessonLoaderFragment!!.arguments = args

            childFragmentManager.beginTransaction().add(
                    R.id.rightPane, mLessonLoaderFragment!!, TAG_RIGHT_SIDE).commit()
        }
        // The left pane may be absent from the inflated layout, so its child is added only when
        // that view exists.
        if (view!!.findViewById<View>(R.id.leftPane) != null && childFragmentManager.findFragmentByTag(
                        TAG_LEFT_SIDE) == null) {
            val left = ResourceLoadingFragment()
            if (savedInstanceState != null) {
                isMidActivity = savedInstanceState.getBoolean(KEY_IS_MID_ACTIVITY)
            }

            childFragmentManager.beginTransaction().add(R.id.leftPane, left, TAG_LEFT_SIDE).commit()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val f = childFragmentManager.findFragmentByTag(TAG_RIGHT_SIDE)
        // Expects the right-pane child added in onActivityCreated and forwards the same hidden
        // flag to it.
        f!!.onHiddenChanged(hidden)
    }

    fun onActivityLoadFinished() {
        // The host must be an ActivitySequenceActivity, otherwise this cast throws
        // ClassCastException.
        val sequenceActivity = activity as ActivitySequenceActivity
        sequenceActivity.startActivityParsing()
    }

    companion object {
        const val KEY_LESSON = "KEY_LESSON"
        const val KEY_IS_MID_ACTIVITY = "KEY_IS_MID_ACTIVITY"
        const val KEY_IS_HIDDEN = "KEY_IS_HIDDEN"
        private const val TAG_LEFT_SIDE = "TAG_LEFT_SIDE"
        private const val TAG_RIGHT_SIDE = "TAG_RIGHT_SIDE"
    }
}
