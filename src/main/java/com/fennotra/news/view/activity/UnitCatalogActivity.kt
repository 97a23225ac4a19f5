/*
 * Shows a tabbed catalog in a ViewPager with a SlidingTabLayout, where each page comes from a list
 * of tab descriptors. When online, onCreate starts one main-thread coroutine that shows a spinner,
 * runs four blocking network loads in parallel on the default dispatcher, waits for all of them,
 * then builds the tabs from the loaded curricula and the cached grouped goals. Offline it builds
 * the tabs at once. Tabs must exist before the adapter is attached, and the adapter must exist
 * before the intent URI picks a starting page and posts bus events to the fragments.
 */
package com.fennotra.news.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.model.CatalogEvent
import com.fennotra.news.model.Curricula
import com.fennotra.news.model.Goal
import com.fennotra.news.model.UnitListLoadedEvent
import com.fennotra.news.view.custom.SlidingTabLayout
import com.fennotra.news.view.fragment.CurriculaCatalogFragment
import com.fennotra.news.view.fragment.ExploreContainerFragment
import com.fennotra.news.view.fragment.UnitCatalogFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class UnitCatalogActivity : ActionBarFragmentActivity() {
    private lateinit var progressBar: ProgressBar
    private lateinit var mSlidingTabLayout: SlidingTabLayout
    private lateinit var mViewPager: ViewPager
    /**
     * Written by loadCurricula on a background thread and read by createTabs only after joinAll
     * returns; stays null offline or when the request fails or has no body.
     */
    private var curricula: Curricula? = null
    private var publicCurricula: Curricula? = null
    /**
     * Kept so onDestroy can cancel the whole load, including the child loaders.
     */
    private var loadJob: Job? = null

    /**
     * Describes one tab by its title and organization id; the subclass type decides which fragment
     * the adapter creates.
     */
    open class CatalogPagerItem {
        open var title: String = ""
        var tabOrganizationId: Int = 0
    }

    class CatalogGoalPagerItem(title: String, orgId: Int, val tabGoals: List<Goal>) : CatalogPagerItem() {
        // The displayed title is the one held by the base class
        override var title: String = ""
            get() {
                return super.title
            }
            set(value) {
                field = value
            }

        /**
         * Inside init the name title is the constructor parameter, which shadows the property, so
         * the caller's title is stored in the base-class field that the overridden getter reads.
         */
        init {
            super.title = title
            this.tabOrganizationId = orgId
        }
    }

    /**
     * Carries both curricula lists through to the curricula fragment; either may be null.
     */
    class CatalogCurriculaPagerItem(title: String, orgId: Int, var mTabPublicCurricula: Curricula?, var mTabCurricula: Curricula?) : CatalogPagerItem() {
        override var title: String = ""
            get() {
                return super.title
            }
            set(value) {
                field = value
            }

        init {
            super.title = title
            this.tabOrganizationId = orgId
        }
    }

    class CatalogMediaPagerItem(title: String, orgId: Int) : CatalogPagerItem() {
        override var title: String = ""
            get() {
                return super.title
            }
            set(value) {
                field = value
            }

        init {
            super.title = title
            this.tabOrganizationId = orgId
        }
    }

    /**
     * Filled only by createTabs and never cleared, so createView must run once per activity
     * instance.
     */
    private val mTabs = ArrayList<CatalogPagerItem>()

    private inner class CatalogPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        // Chooses the fragment by the runtime type of the descriptor; media tabs and any other
        // subclass both get an ExploreContainerFragment.
        override fun getItem(i: Int): Fragment {
            val fragment: Fragment
            if (mTabs[i] is CatalogGoalPagerItem) {
                val goalItem = mTabs[i] as CatalogGoalPagerItem
                fragment = UnitCatalogFragment.newInstance(goalItem.tabGoals, mTabs[i].tabOrganizationId)
            } else if (mTabs[i] is CatalogMediaPagerItem) {
                fragment = ExploreContainerFragment.newInstance()
            } else if (mTabs[i] is CatalogCurriculaPagerItem) {
                val curriculaItem = mTabs[i] as CatalogCurriculaPagerItem
                fragment = CurriculaCatalogFragment.newInstance(curriculaItem.mTabPublicCurricula,
                        curriculaItem.mTabCurricula,
                        mTabs[i].tabOrganizationId)
            } else {
                fragment = ExploreContainerFragment.newInstance()
            }
            return fragment
        }

        override fun getCount(): Int {
            return mTabs.size
        }

        override fun getPageTitle(position: Int): String {
            return mTabs[position].title
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catalog)
        title = getString(R.string.catalog)
        mViewPager = findViewById(R.id.viewpager)
        mSlidingTabLayout = findViewById(R.id.sliding_tabs)
        progressBar = findViewById(R.id.empty)

        if (NetworkHelper.isOnline) {
            loadJob = GlobalScope.launch(Dispatchers.Main) {
                progressBar.visibility = View.VISIBLE
                try {
                    // Each loader wraps its work in runCatching, so a failed request leaves its
                    // field or cache entry unchanged instead of failing this coroutine; joinAll
                    // itself throws when this coroutine is cancelled.
                    joinAll(
                            loadCurricula(),
                            loadPublicCurricula(),
                            loadGoalsData(),
                            loadStartedGoalsData()
                    )
                } catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine stops after onDestroy; any other
                    // exception shows a toast and finishes the activity, and execution then still
                    // reaches the lines below.
                    if (e is CancellationException) throw e
                    Toast.makeText(this@UnitCatalogActivity, R.string.error_try_again_later, Toast.LENGTH_SHORT).show()
                    finish()
                }
                progressBar.visibility = View.GONE
                createView()
            }

        } else {
            // Offline no curricula were loaded and createTabs skips goal tabs, so only the media
            // tab appears.
            createView()
        }
    }

    override fun onDestroy() {
        // Cancelling makes the pending joinAll throw CancellationException, which is rethrown, so
        // createView never runs for a destroyed activity.
        loadJob?.cancel()
        super.onDestroy()
    }

    private fun createView() {
        createTabs()
        mViewPager.adapter = CatalogPagerAdapter(supportFragmentManager)
        mSlidingTabLayout.setViewPager(mViewPager)
        mSlidingTabLayout.setDistributeEvenly(true)
        mSlidingTabLayout.setCustomTabColorizer(object : SlidingTabLayout.TabColorizer {
            override fun getIndicatorColor(i: Int): Int {
                return ContextCompat.getColor(this@UnitCatalogActivity, R.color.primary)
            }
        })
        moveByExtra()
    }

    /**
     * Uses the launching intent's URI path segments. For example, segments [x, catalog, units, 7]
     * select the first goal tab with organization id 0 and post SwipeUnit("7"), while [x, catalog,
     * real-media] jumps to the last tab.
     */
    private fun moveByExtra() {
        val uri = intent?.data
        if (uri != null) {
            if (uri.pathSegments != null && uri.pathSegments.size >= 3 && uri.pathSegments[1] == "catalog") {
                when (uri.pathSegments[2]) {
                    "real-media" -> {
                        // createTabs always appends the media tab last, so count - 1 is the media
                        // tab.
                        mViewPager.currentItem = mViewPager.adapter!!.count - 1
                        val mediaType = uri.getQueryParameter("media_type")
                        if (mediaType != null) {
                            // The event is posted 500 ms later on the pager's message queue,
                            // unlike the courses and units cases.
                            mViewPager.postDelayed(
                                { BusProvider.post(CatalogEvent.SwipeRealMedia(mediaType)) }, 500)
                        }
                    }
                    "courses" -> {
                        // Index 0 is the curricula tab when one was created; otherwise it is the
                        // first goal tab or, offline, the media tab.
                        mViewPager.setCurrentItem(0, true)
                        if (uri.pathSegments.size > 3) {
                            val curriculaId = uri.pathSegments[3]
                            BusProvider.post(CatalogEvent.SwipeCurriculaEvent(curriculaId))
                        }
                    }
                    "units" -> {
                        // indexOfFirst returns -1 when no such tab exists, as offline; the page is
                        // then left as it is but the event is still posted.
                        val unitsIndex = mTabs.indexOfFirst { it is CatalogGoalPagerItem && it.tabOrganizationId == 0 }
                        if (unitsIndex >= 0) mViewPager.setCurrentItem(unitsIndex, true)
                        if (uri.pathSegments.size > 3) {
                            val unitArg = uri.pathSegments[3]
                            BusProvider.post(CatalogEvent.SwipeUnit(unitArg))
                        }
                    }
                }
            }
            // Checked separately from the catalog branch: a first segment of activities opens the
            // last tab and, after 500 ms, posts OpenLesson with the fourth segment if there is
            // one.
            if (uri.pathSegments != null && uri.pathSegments.size >= 3 && uri.pathSegments[0] == "activities") {
                val adapter = mViewPager.adapter
                val count = adapter!!.count
                mViewPager.currentItem = count - 1
                mViewPager.postDelayed({
                    if (uri.pathSegments.size > 3) {
                        val bundleId = uri.pathSegments[3]
                        BusProvider.post(CatalogEvent.OpenLesson(bundleId))
                    }
                }, 500)
            }
        }
    }

    /**
     * execute() blocks the calling thread, so each loader runs on Dispatchers.Default; being
     * launched in the caller's scope makes it a child that joinAll waits for and cancellation
     * reaches.
     */
    private fun CoroutineScope.loadGoalsData() = launch(Dispatchers.Default) {
        runCatching {
            val response = AppController.get().client.getUnits("True").execute()
            // Stores the body even when it is null, then tells bus subscribers the unit list was
            // loaded.
            AppController.get().cacheManager.goals = response.body()
            BusProvider.post(UnitListLoadedEvent())
        }
    }

    private fun CoroutineScope.loadStartedGoalsData() = launch(Dispatchers.Default) {
        runCatching {
            val response = AppController.get().client.getUserProgress().execute()
            // The cached started goals are replaced only when the response has a body with
            // non-null active units.
            response.body()?.activeUnits?.let {
                AppController.get().cacheManager.startedGoals = it
            }
        }
    }

    /**
     * Same request as loadCurricula but with true, storing the result in publicCurricula.
     */
    private fun CoroutineScope.loadPublicCurricula() = launch(Dispatchers.Default) {
        runCatching {
            val response = AppController.get().client.getCurricula(true).execute()
            this@UnitCatalogActivity.publicCurricula = response.body()
        }
    }

    private fun CoroutineScope.loadCurricula() = launch(Dispatchers.Default) {
        runCatching {
            val response = AppController.get().client.getCurricula(false).execute()
            this@UnitCatalogActivity.curricula = response.body()
        }
    }


    /**
     * Builds mTabs in display order: an optional curricula tab, one goal tab per grouped-goal key
     * in the order keyAt returns them, and a media tab last.
     */
    private fun createTabs() {
        val levelGoalsSparseArray = AppController.get().cacheManager.groupedGoals
        // Curricula and goal tabs need both non-empty cached goals and a connection; otherwise
        // only the media tab is added.
        if (levelGoalsSparseArray.size() != 0 && NetworkHelper.isOnline) {
            val isCurriculaExists = curricula?.let { it.isNotEmpty } ?: false
            val isPublicCurriculaExists = publicCurricula?.let { it.isNotEmpty } ?: false

            // One shared tab with organization id 1 holds both lists when either has entries.
            if (isPublicCurriculaExists || isCurriculaExists) {
                val title = getString(R.string.publicCoursesDisplayName)
                val tabId = 1
                mTabs.add(CatalogCurriculaPagerItem(title, tabId, publicCurricula, curricula))
            }

            for (i in 0 until levelGoalsSparseArray.size()) {
                val tabId = levelGoalsSparseArray.keyAt(i)
                val goalList = levelGoalsSparseArray.valueAt(i)
                // Key 0 gets the units title and is the tab the units deep link looks for; every
                // other key shares the custom-units title.
                if (tabId == 0) {
                    val title = getString(R.string.units)
                    mTabs.add(CatalogGoalPagerItem(title, tabId, goalList))
                } else {
                    val title = getString(R.string.customUnitsDisplayName)
                    mTabs.add(CatalogGoalPagerItem(title, tabId, goalList))
                }
            }
        }
        val title = getString(R.string.real_media)
        mTabs.add(CatalogMediaPagerItem(title, 1))
    }

}
