/*
 * Shows the user's started goals, up to three, read from the cache manager. Each goal gets a title
 * and a remove button. Tapping a button stores that goal's first progress in unitToDelete and
 * opens a progress dialog. It then asks the API to delete that track, and only after that succeeds
 * does it activate the track id passed in the arguments and open the guide screen. If either
 * request fails, a toast is shown and the progress dialog is dismissed.
 */
package com.fennotra.news.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.analytics.HitBuilders
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.model.UnitProgresses
import com.fennotra.news.view.activity.GuideActivity

/**
 * Dialog that allows the users to remove one of their existing learning journies.
 */
class ActivateGoalDialogFragment : VoxyDialogFragment() {
    /**
     * Set by ShuffleGoalOnClickListener just before shuffleGoals runs. removeTrackRequest reads
     * its unitId and trackId, so it must be non-null by then.
     */
    private var unitToDelete: UnitProgresses? = null
    /**
     * Read from the arguments in onCreateView. After the removal succeeds it is the track that
     * gets activated, the analytics label and the guide's "unit" extra, each time as a string (42
     * becomes "42").
     */
    private var mTrackIdToActivate: Int = 0
    /**
     * Created in showProgressDialog. Both failure callbacks dismiss it, so they rely on
     * showProgressDialog having run first, as shuffleGoals ensures.
     */
    private var mProgressDialog: VoxyProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_activate_goals_fragment, container, false)

        // The arguments must be present or this throws. getInt returns 0 if KEY_ACTIVATE_UNIT is
        // absent, and that 0 would then be activated.
        this.mTrackIdToActivate = arguments!!.getInt(KEY_ACTIVATE_UNIT)

        val startedGoals = AppController.get().cacheManager.startedGoals

        dialog!!.setTitle(getString(R.string.notSoFast))

        view.findViewById<View>(R.id.btn_goal_nevermind).setOnClickListener { dismiss() }

        // With no started goals there is nothing to remove, so the dialog closes after an error
        // toast.
        if (startedGoals.isEmpty()) {
            Toast.makeText(requireActivity(), R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            dismiss()
            return view
        }

        (view.findViewById<View>(R.id.txt_goal_title_one) as TextView).text = startedGoals[0].displayName

        // Each row removes the goal's first progress. This throws if that list is empty.
        view.findViewById<Button>(R.id.btn_goal_remove_one).setOnClickListener(
                ShuffleGoalOnClickListener(startedGoals[0].progresses[0]))

        // The early returns leave unused rows with their layout defaults and with no click
        // listener. For example, two goals fill rows one and two and stop here at the second
        // check.
        if (startedGoals.size == 1) {
            return view
        }

        (view.findViewById<View>(R.id.txt_goal_title_two) as TextView).text = startedGoals[1].displayName

        view.findViewById<Button>(R.id.btn_goal_remove_two).setOnClickListener(
                ShuffleGoalOnClickListener(startedGoals[1].progresses[0]))

        if (startedGoals.size == 2) {
            return view
        }

        (view.findViewById<View>(R.id.txt_goal_title_three) as TextView).text = startedGoals[2].displayName

        view.findViewById<Button>(R.id.btn_goal_remove_three).setOnClickListener(
                ShuffleGoalOnClickListener(startedGoals[2].progresses[0]))

        return view
    }

    /**
     * Start shuffle goal process by first calling API to remove the given UnitProgress.
     */
    private fun shuffleGoals() {
        showProgressDialog()
        removeTrackRequest()
    }

    /**
     * Make an API call to remove the UnitProgress previously set, then activates the new track.
     *
     * Dismisses the progress dialog if the removal fails.
     */
    private fun removeTrackRequest() {
        // Chaining addTrackRequest in the success callback makes activation happen only after the
        // old track is gone.
        executeRequest(AppController.get().client.deleteActiveTrack(
                this.unitToDelete!!.unitId, this.unitToDelete!!.trackId),
                {
                    addTrackRequest(mTrackIdToActivate)
                }) {
            Toast.makeText(requireActivity(), R.string.error_try_again_later, Toast.LENGTH_SHORT).show()
            mProgressDialog!!.dismiss()
        }
    }

    /**
     * Activates the given track and starts the guide screen.
     * @param id the goal id we want to start
     */
    private fun addTrackRequest(id: Int) {
        executeRequest(AppController.get().client.setActiveTrack(id),
                {
                    // Records the activation in analytics, using the activated track id as the
                    // label.
                    AppController.get().tracker.send(HitBuilders.EventBuilder()
                            .setCategory("Engagement")
                            .setAction("Activated Unit")
                            .setLabel(mTrackIdToActivate.toString())
                            .setValue(0)
                            .build())
                    Toast.makeText(activity, getString(R.string.new_unit_activated), Toast.LENGTH_LONG).show()
                    val startGuide = Intent(activity, GuideActivity::class.java)
                    startGuide.putExtra("unit", mTrackIdToActivate.toString())
                    // CLEAR_TOP means that if GuideActivity is already in the task, the activities
                    // above it are finished and it receives this intent.
                    startGuide.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity!!.startActivity(startGuide)
                }) {
            Toast.makeText(requireActivity(), R.string.error_try_again_later, Toast.LENGTH_SHORT).show()
            mProgressDialog!!.dismiss()
        }
    }

    /**
     * Shows the dialog that waits until we've synced the new active track.
     */
    private fun showProgressDialog() {
        // The progress dialog reads its message from the "KEY_MESSAGE" argument.
        val b = Bundle()
        b.putString("KEY_MESSAGE", getString(R.string.pleasewait))
        val fm = fragmentManager
        mProgressDialog = VoxyProgressDialog()
        mProgressDialog!!.arguments = b
        mProgressDialog!!.show(fm!!, TAG_DIALOG)
    }

    /**
     * Each instance holds one row's progress. onClick stores it in the outer fragment and then
     * starts the removal chain.
     */
    inner class ShuffleGoalOnClickListener(val unitProgresses: UnitProgresses) : View.OnClickListener {
        override fun onClick(v: View) {
            this@ActivateGoalDialogFragment.unitToDelete = this.unitProgresses
            shuffleGoals()
        }
    }

    override fun getFragmentName(): String {
        return "Goal Activation Dialog"
    }

    companion object {
        const val KEY_ACTIVATE_UNIT = "KEY_ACTIVATE_UNIT"
        const val TAG_DIALOG = "TAG_DIALOG"
    }
}
