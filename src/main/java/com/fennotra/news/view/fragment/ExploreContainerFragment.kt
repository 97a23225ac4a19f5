/*
 * Hosts the Explore screen: a tab strip built from the category string array when online, or from
 * a single downloaded tab when offline, above a container that is swapped for a fresh
 * ExploreFragment on each change. The fragment is built from the category and the current search
 * text. Connectivity events on the bus rebuild the tabs and reset the content. The search action
 * stores the typed text and, on submit, reloads the last shown category with it. Bus events for
 * item clicks, media swipes and lesson opens either move the tab indicator or launch
 * ActivitySequenceActivity, and openResource first checks lesson access.
 */
package com.fennotra.news.view.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Subscribe
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.model.CatalogEvent
import com.fennotra.news.model.ExploreItemClicked
import com.fennotra.news.model.InternetStateChanged
import com.fennotra.news.view.activity.ActivitySequenceActivity

/**
 * Explore Container Fragment
 * This class is responsible for handling the different tabs in the Explore tab
 */
class ExploreContainerFragment : VoxyFragment() {

    /**
     * Assigned in onCreateView; updateTabLayout reads it, so it can only run once the view has
     * been inflated.
     */
    private lateinit var tabLayout: TabLayout

    /**
     * Tab labels in the order they were added to tabLayout; the selection listener indexes this
     * list by tab position, so the two must stay in step.
     */
    var tabs: List<String> = emptyList()
        set(value) {
            field = value
        }

    /**
     * Latest search text, updated on every keystroke, so a tab switch also carries a query that
     * was typed but not yet submitted.
     */
    var userTextSearch = ""

    /**
     * Holds the category value, not the tab label, last given to replaceFragment, so a submitted
     * search reloads the same category.
     */
    private var lastTab = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Every connectivity change rebuilds the tabs, and that also replaces the shown content.
        bus.subscribe(InternetStateChanged::class) { updateTabLayout() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_explore_container, container, false)
        tabLayout = view.findViewById(R.id.tab_layout)
        updateTabLayout()
        return view
    }

    private fun updateTabLayout() {
        // Online gives the full category array; offline gives a one-item list holding only the
        // downloaded label.
        tabs = if (NetworkHelper.isOnline()) {
            val nTabs = resources.getStringArray(R.array.explore_categories)
            nTabs.toMutableList()
        } else {
            mutableListOf(getString(R.string.resource_type_downloaded))
        }
        // Clearing first keeps repeated rebuilds from appending a second set of tabs.
        tabLayout.removeAllTabs()
        for (tab in tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab).setIcon(getIconToTab(tab)))
        }

        val primaryTextColor = ContextCompat.getColor(activity!!, R.color.primary)
        // Unselected labels are drawn mid-grey and the selected label in the primary color.
        val secondaryTextColor = Color.rgb(0xA9,0xA9,0xA9)
        tabLayout.setTabTextColors(secondaryTextColor, primaryTextColor)

        // Without this, each rebuild would stack another listener, and one selection would replace
        // the fragment once per listener.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Turns the tapped label into a category value, e.g. the news label becomes READ.
                replaceFragment(getCategory(tabs[tab.position]))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}

        })

        // The listener is attached after the tabs are added, so adding them fires no selection;
        // the first content is chosen here, by the same online test.
        if(NetworkHelper.isOnline()){
            replaceFragment(EExploreCategory.ALL_LESSONS.stringValue)
        }else{
            replaceFragment(EExploreCategory.DOWNLOADED.stringValue)
        }
    }

    /**
     * Matches against localized labels; any label without a case, the popular one included, falls
     * back to the all icon.
     */
    private fun getIconToTab(tab: String): Int = when (tab) {
        getString(R.string.resource_type_all) -> R.drawable.ic_media_all
        getString(R.string.resource_type_conversation) -> R.drawable.ic_media_conversation
        getString(R.string.resource_type_image) -> R.drawable.ic_media_image
        getString(R.string.resource_type_news) -> R.drawable.ic_media_article
        getString(R.string.resource_type_video) -> R.drawable.ic_media_video
        getString(R.string.resource_type_downloaded) -> R.drawable.ic_media_downloaded
        else -> R.drawable.ic_media_all
    }

    /**
     * Each call builds a new ExploreFragment with the given category and the current search text;
     * commitAllowingStateLoss lets this run even after the state has been saved, e.g. from a bus
     * callback.
     */
    private fun replaceFragment(tab: String) {
        val exploreFragment = ExploreFragment.newInstance(tab, userTextSearch)
        val transaction = fragmentManager!!.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
        transaction.replace(R.id.container, exploreFragment).commitAllowingStateLoss()

        lastTab = tab
    }

    /**
     * Maps a tab label to its category value, and unknown labels map to ALL_LESSONS.
     */
    private fun getCategory(tab: String): String = when (tab) {
        getString(R.string.resource_type_all) -> EExploreCategory.ALL_LESSONS.stringValue
        getString(R.string.resource_type_popular) -> EExploreCategory.POPULAR.stringValue
        getString(R.string.resource_type_news) -> EExploreCategory.READ.stringValue
        getString(R.string.resource_type_image) -> EExploreCategory.IMAGES.stringValue
        getString(R.string.resource_type_conversation) -> EExploreCategory.CONVERSE.stringValue
        getString(R.string.resource_type_downloaded) -> EExploreCategory.DOWNLOADED.stringValue
        getString(R.string.resource_type_video) -> EExploreCategory.VIDEOS.stringValue
        else -> EExploreCategory.ALL_LESSONS.stringValue
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_explore, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val item = menu.findItem(R.id.explore_search)
        // The action view may be absent, and then no search listener is installed.
        val searchView = item.actionView as SearchView?

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                hideKeyboard()

                // Submitting stores the query and reloads the current category, so the result list
                // reflects it.
                userTextSearch = query
                replaceFragment(lastTab)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Only records the text; nothing reloads until a submit or a tab change.
                userTextSearch = newText
                return true
            }

            private fun hideKeyboard() {
                val imm = activity!!.getSystemService(
                        Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(searchView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        })
    }

    /**
     * Hands the clicked resource to openResource with the hosting activity, so the same access
     * checks apply.
     */
    @Subscribe
    fun onExploreItemClicked(e: ExploreItemClicked) = openResource(activity!!, e.resId)

    @Subscribe
    fun onSwipeRealMedia(event: CatalogEvent.SwipeRealMedia) {
        // Offline there is only the downloaded tab, so the indices below would point past it.
        if (!NetworkHelper.isOnline()) {
            return
        }

        // Indices assume the online tab order, e.g. slug "image" moves the indicator to the fourth
        // tab; unknown slugs go to the first.
        val index = when (event.slug) {
            "video" -> 1
            "conversation" -> 2
            "image" -> 3
            "article" -> 4
            else -> 0
        }

        // Only moves the indicator and the highlighted text; it does not select the tab, so the
        // listener does not fire and the content stays as it is.
        tabLayout.setScrollPosition(index, 0f, true)
    }

    @Subscribe
    fun onOpenLesson(event: CatalogEvent.OpenLesson) {
        // Loads the resource and launches the lesson player with no access check, unlike
        // openResource.
        AppController.get().dataHelper.getPracticeResource(event.id)
                .subscribe({ rLesson ->
                    if (!isAdded) return@subscribe
                    val i = Intent(activity, ActivitySequenceActivity::class.java)
                    // These extras match the ones openResource sends, so both routes open the
                    // player the same way.
                    i.putExtra("goal", "Explore")
                    i.putExtra("lesson", rLesson!!.id)
                    i.putExtra("lessonOffset", 0)
                    i.putExtra("explore", true)
                    startActivity(i)
                }, { it.printStackTrace() })
    }


    companion object {

        fun newInstance(): ExploreContainerFragment {
            return ExploreContainerFragment()
        }

        /** Opens a media row's resource in the lesson player, as the catalog's media tab and ExploreActivity do. */
        fun openResource(activity: FragmentActivity, resId: String): Unit = with(activity) {
            // Without lesson access the resource is never loaded; a dialog is shown instead.
            if (!AppController.get().canAccessLessons) {
                // Chooses between the paywall dialog and the trial-ended dialog.
                if (AppController.get().compareBan) {
                    val dialog = VaguePaywallDialog()
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.InstitutionalDialogFragmentStyle)
                    val transaction = supportFragmentManager.beginTransaction()
                    dialog.show(transaction, "dialog")
                } else {
                    TrialExpiredDialog.newInstance(getString(R.string.app_name),
                            resources.getString(R.string.trialEnded),
                            resources.getString(R.string.trialEndedCTA))
                            .show(supportFragmentManager, "push_dialog")
                }
            } else {
                // Works on the given activity directly, so it needs no fragment attachment check
                // before starting the player.
                AppController.get().dataHelper.getPracticeResource(resId)
                        .subscribe({ rLesson ->
                            val i = Intent(activity, ActivitySequenceActivity::class.java)
                            i.putExtra("goal", "Explore")
                            i.putExtra("lesson", rLesson!!.id)
                            i.putExtra("lessonOffset", 0)
                            i.putExtra("explore", true)
                            startActivity(i)
                        }, { it.printStackTrace() })
            }
        }
    }
}
