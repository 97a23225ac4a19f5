/*
 * Lists assigned and public curricula in an expandable list, with each group sorted by name and
 * expanded. newInstance packs both lists and an org id into the arguments, onCreate unpacks them,
 * and onCreateView builds the adapter. Clicking an already activated item opens the guide.
 * Clicking any other item either posts an activation event on the bus or, when three tracks are
 * already active, opens ActivateGoalDialogFragment so the user can remove one first. A bus
 * subscriber moves the list selection to a curriculum by id.
 */
package com.fennotra.news.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView

import com.squareup.otto.Subscribe
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.model.CatalogEvent
import com.fennotra.news.model.Curricula
import com.fennotra.news.model.Curriculum
import com.fennotra.news.model.TrackEvent
import com.fennotra.news.view.activity.GuideActivity
import com.fennotra.news.view.adapter.CurriculaCatalogAdapter
import com.fennotra.news.view.adapter.CurriculaTitle

class CurriculaCatalogFragment : VoxyFragment() {

    private var curricula: Curricula? = null
    private var publicCurricula: Curricula? = null
    private var mOrganizationId: Int? = null
    /**
     * Assigned only in setListViewAdapter, along with curriculaCatalogAdapter.
     */
    private lateinit var curriculaListView: ExpandableListView
    private lateinit var curriculaCatalogAdapter: CurriculaCatalogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            curricula = arguments!!.getSerializable(KEY_CURRICULA) as Curricula?
            publicCurricula = arguments!!.getSerializable(KEY_PUBLIC_CURRICULA) as Curricula?
            mOrganizationId = arguments!!.getInt(KEY_ORG_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_curricula, container, false)

        curriculaListView = view.findViewById<ExpandableListView>(R.id.recycler)

        // The view is returned with no adapter only when both lists are null or empty. If public
        // is empty but two assigned curricula exist, the code goes on and builds only the
        // "Assigned Courses" group.
        if (publicCurricula == null
                || !publicCurricula!!.isNotEmpty) {
            if (curricula == null
                    || !curricula!!.isNotEmpty) {
                return view
            }
        }

        // Sorting by name gives each group alphabetical order. The null-safe calls pass null
        // through for a missing list.
        setListViewAdapter(curricula?.curricula?.sortedBy { it.name }?.toMutableList(),
                publicCurricula?.curricula?.sortedBy { it.name }?.toMutableList())

        return view
    }

    private fun setListViewAdapter(curricula: List<Curriculum>?, publicCurricula: List<Curriculum>?) {

        // Groups are added only for non-empty lists, so the adapter may have one or two groups.
        val items: ArrayList<CurriculaTitle> = ArrayList()
        if (curricula != null
                && curricula.isNotEmpty()) {
            items.add(CurriculaTitle("Assigned Courses", curricula))
        }
        if (publicCurricula != null
                && !publicCurricula.isEmpty()) {
            items.add(CurriculaTitle("More Courses", publicCurricula))
        }

        this.curriculaCatalogAdapter = CurriculaCatalogAdapter(items, activity!!, CatalogOnClickListener())
        this.curriculaListView.setAdapter(curriculaCatalogAdapter)
        // Expanding every group shows all curricula without a tap.
        for (i in 0 until curriculaCatalogAdapter.groupCount) {
            this.curriculaListView.expandGroup(i)
        }
    }

    /**
     * Relies on curriculaCatalogAdapter having been assigned, which happens only when onCreateView
     * found at least one non-empty list.
     */
    @Subscribe
    fun onSwipeCurricula(event: CatalogEvent.SwipeCurriculaEvent) {
        // getPosition gives a (group, child) pair, used here as the two indices for the selection.
        val position = curriculaCatalogAdapter.getPosition(event.id)
        curriculaListView.setSelectedChild(position.first, position.second, true)
    }

    companion object {
        private const val KEY_CURRICULA = "KEY_CURRICULA"
        private const val KEY_PUBLIC_CURRICULA = "KEY_PUBLIC_CURRICULA"
        private const val KEY_ORG_ID = "KEY_ORD_ID"

        fun newInstance(publicCurricula: Curricula?, curricula: Curricula?, orgID: Int?): CurriculaCatalogFragment {
            val fragment = CurriculaCatalogFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_CURRICULA, curricula)
            bundle.putSerializable(KEY_PUBLIC_CURRICULA, publicCurricula)
            // orgID must be non-null, or this throws.
            bundle.putInt(KEY_ORG_ID, orgID!!)
            fragment.arguments = bundle
            return fragment
        }
    }

    inner class CatalogOnClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            val button = v as TextView

            // The tag's type depends on the button text. It is cast to String when the item is
            // activated and to Int otherwise.
            if (button.text == getString(R.string.activated)) {
                val startGuide = Intent(activity, GuideActivity::class.java)
                startActivity(startGuide.putExtra("unit", button.tag as String).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP })
                return
            }

            val activateId = button.tag as Int

            // Below three active tracks the new one is requested directly. At three, the user
            // first picks one of the three rows in ActivateGoalDialogFragment to remove.
            if (AppController.get().cacheManager.activeTrackSummaries.size < 3) {
                BusProvider.post(TrackEvent.SetActiveTrackRequestEvent(activateId))
            } else {
                val b = Bundle()
                b.putInt(ActivateGoalDialogFragment.KEY_ACTIVATE_UNIT, activateId)
                val fm = this@CurriculaCatalogFragment.fragmentManager
                val dialog = ActivateGoalDialogFragment()
                dialog.arguments = b
                dialog.show(fm!!, ActivateGoalDialogFragment.TAG_DIALOG)
            }
        }
    }
}
