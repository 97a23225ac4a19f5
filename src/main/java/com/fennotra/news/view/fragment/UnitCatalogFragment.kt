/*
 * Shows one organization's catalog of goals as a list and lets the user open or activate a goal.
 * newInstance packs the goals and organization id into the arguments, onCreate reads them back and
 * onCreateView hands the goals to a UnitCatalogAdapter together with a shared click listener.
 * While the fragment is resumed, bus events reload the list from the cache's grouped goals, scroll
 * to a swiped unit, and turn an activation result into a toast and a jump to GuideActivity. A
 * click opens the guide for an already activated goal; otherwise it asks for activation directly
 * or through ActivateGoalDialogFragment, depending on how many tracks are active.
 */
package com.fennotra.news.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.analytics.HitBuilders
import com.squareup.otto.Subscribe
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.model.CatalogEvent
import com.fennotra.news.model.Goal
import com.fennotra.news.model.TrackEvent
import com.fennotra.news.model.UnitListLoadedEvent
import com.fennotra.news.view.activity.GuideActivity
import com.fennotra.news.view.adapter.UnitCatalogAdapter

import java.io.Serializable

/**
 * @see [UnitCatalogFragment.newInstance] to construct new instance
 */
class UnitCatalogFragment : VoxyFragment() {

    /**
     * Assigned in onCreateView; the bus handlers read it without a check, which relies on the base
     * class registering for events only from onResume, after the view exists.
     */
    lateinit private var mListView: ListView
    /**
     * Starts as the argument list and is replaced on each UnitListLoadedEvent, so onSwipeUnit
     * searches the rows currently shown.
     */
    private var mGoals: List<Goal>? = null
    /**
     * Key into the cache's groupedGoals map when the unit list is reloaded.
     */
    private var mOrganizationId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // newInstance stores the goal list as a Serializable under KEY_GOALS, and this cast
            // restores it as a list.
            mGoals = it.getSerializable(KEY_GOALS) as List<Goal>
            mOrganizationId = it.getInt(KEY_ORG_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_catalog_goals, container, false)

        mListView = view.findViewById(R.id.list)
        // The ListView shows this view instead of rows whenever the adapter reports no items.
        mListView.emptyView = view.findViewById(R.id.empty)

        val listener = CatalogOnClickListener()
        // The one listener instance serves every row; its onClick expects a TextView whose tag is
        // the goal id as an Int.
        mListView.adapter = UnitCatalogAdapter(mGoals, listener, activity as Activity)

        return view
    }

    @Subscribe
    fun onUnitListLoaded(event: UnitListLoadedEvent) {
        val catalogGoals = AppController.get().cacheManager.groupedGoals

        val adapter = mListView.adapter as UnitCatalogAdapter
        // An organization id missing from the map yields an empty list, so the adapter is cleared
        // rather than keeping stale rows.
        val unitGoals = catalogGoals.get(mOrganizationId!!) ?: emptyList()
        mGoals = unitGoals
        adapter.refreshUnitList(unitGoals)
    }

    @Subscribe
    fun onActiveTrackResponseEvent(event: TrackEvent.SetActiveTrackResponseEvent) {

        // This is the reply to the SetActiveTrackRequestEvent posted by the click listener.
        if (event.isSuccess) {

            AppController.get().tracker.send(HitBuilders.EventBuilder()
                    .setCategory("Engagement")
                    .setAction("Activated Goal")
                    .setLabel("")
                    .setValue(0)
                    .build())

            Toast.makeText(activity, this@UnitCatalogFragment.getString(R.string.new_unit_activated), Toast.LENGTH_LONG).show()

            // CLEAR_TOP reuses an existing GuideActivity in the task, finishing whatever sits
            // above it, and hands it the new unit extra.
            startActivity(Intent(activity, GuideActivity::class.java)
                    .putExtra("unit", event.trackId)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))


        } else {
            Toast.makeText(activity, this@UnitCatalogFragment.getString(R.string.error_try_again_later), Toast.LENGTH_LONG).show()
        }

    }

    @Subscribe
    fun onSwipeUnit(event: CatalogEvent.SwipeUnit) {
        val goals = mGoals

        // Event ids arrive as strings, so each goal id is compared in string form: goal 42 matches
        // "42". The first match is scrolled to; with no match the selection stays where it was.
        for (i in 0 until goals!!.size) {
            if (goals[i].id.toString() == event.id) {
                mListView.setSelection(i)
                return
            }
        }
    }

    inner class CatalogOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val textView = v as TextView
            // The row's label decides the action: text equal to the "activated" string means the
            // goal is already active.
            if (textView.text == getString(R.string.activated)) {
                val cache = AppController.get().cacheManager
                val group = cache.goals
                // Looks the goal up in the cache's goal group rather than in mGoals, and uses its
                // first progress entry's track as the unit to open.
                val goal = group!!.goals!!.firstOrNull { it.id == textView.tag as Int }!!
                val unitId = goal.progresses[0].trackId

                startActivity(Intent(activity, GuideActivity::class.java)
                        .putExtra("unit", unitId)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))

            } else {
                //activate directly, or show the activate goal dialog once three tracks are active
                val goalId = textView.tag as Int
                val cache = AppController.get().cacheManager
                // With fewer than three active tracks the request goes straight out; with three or
                // more, the dialog receives the goal id under "KEY_ACTIVATE_UNIT".
                if (cache.activeTrackSummaries.size < 3) {

                    BusProvider.post(TrackEvent.SetActiveTrackRequestEvent(goalId))
                } else {
                    val activeTrackDialogFragment = ActivateGoalDialogFragment()
                    val bundle = Bundle()
                    bundle.putInt("KEY_ACTIVATE_UNIT", goalId)
                    activeTrackDialogFragment.arguments = bundle
                    activeTrackDialogFragment.show(fragmentManager!!, "TAG_DIALOG")
                }
            }
        }
    }

    companion object {
        private const val KEY_GOALS = "KEY_GOALS"
        private const val KEY_ORG_ID = "KEY_ORD_ID"

        /**
         *
         * @param goals catalog list
         * @param orgID organization id, used as the key into the grouped goals
         * @return new instance with provided goals and organization
         */
        fun newInstance(goals: List<Goal>, orgID: Int?): UnitCatalogFragment {
            val fragment = UnitCatalogFragment()
            val args = Bundle().apply {
                putSerializable(KEY_GOALS, goals as Serializable)
                // orgID is declared nullable but must be non-null here, because the bundle stores
                // it as a primitive int.
                putInt(KEY_ORG_ID, orgID!!)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
