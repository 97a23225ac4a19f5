/*
 * Shows the user's active track summaries in a pager, one page each, with a start button, a retry
 * container and a save indicator for the visible page's resource. Summaries come from
 * dataHelper.trackSummary subscriptions and bus events, and all reach onActiveTracksSummaryLoaded,
 * which assigns mTrackSummaryList. Its setter builds one ResourceHelper per summary and routes
 * their loading updates into onLoadChanged. Starting a track goes startTrack, then getTrack, then
 * onTrackLoaded, which opens AchievementTestActivity or ActivitySequenceActivity with request code
 * 33. mViewPager.currentItem indexes both mTrackSummaryList and resourceHelpers, so the two lists
 * must stay the same length and order.
 */
package com.fennotra.news.view.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.analytics.HitBuilders
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.datalayer.RTrack
import com.fennotra.news.datalayer.ResourceHelper
import com.fennotra.news.datalayer.UserExperienceServiceNow
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.Utility
import com.fennotra.news.model.ExperienceJobFinished
import com.fennotra.news.model.InternetStateChanged
import com.fennotra.news.model.Track
import com.fennotra.news.model.TrackEvent
import com.fennotra.news.model.TrackSummary
import com.fennotra.news.view.fragment.guide.GoalFragment
import com.fennotra.news.view.fragment.TrialExpiredDialog
import com.fennotra.news.view.fragment.VaguePaywallDialog

import java.io.Serializable

import me.relex.circleindicator.CircleIndicator

class GuideActivity : ActionBarFragmentActivity() {

    companion object {
        private const val TAG_TRIAL_EXPIRED_DIALOG = "TAG_TRIAL_EXPIRED_DIALOG"
        private const val TAG_VAGUE_PAYWALL_DIALOG = "TAG_VAGUE_PAYWALL_DIALOG"
    }

    /**
     * Set only with a non-null list whose every summary has a currentResource, since both are
     * forced with !!. The setter notifies the adapter, replaces resourceHelpers, and subscribes
     * each helper to loading updates.
     */
    private var mTrackSummaryList: List<TrackSummary>? = null
        set(value) {
            field = value
            mViewPager.adapter?.notifyDataSetChanged()
            resourceHelpers = value!!.map { ResourceHelper(it.currentResource!!.id) }
            resourceHelpers?.forEach { helper ->
                if (mTrackSummaryList!!.size <= mViewPager.currentItem) {
                    mViewPager.currentItem = mTrackSummaryList!!.size - 1
                }
                // Pushes the visible page's current state at once, so the indicator is right
                // before any loading update arrives.
                if (helper.id == mTrackSummaryList!![mViewPager.currentItem].currentResource!!.id) {
                    onLoadChanged(helper.loadingState)
                }
                // The error callback is empty, so a loading error leaves the indicator as it was.
                helper.subscribeOnLoading.subscribe({
                    // refresh the save indicator only for the resource of the visible page
                    if (helper.id == mTrackSummaryList!![mViewPager.currentItem].currentResource!!.id) {
                        onLoadChanged(helper.loadingState)
                    }
                }, {})
            }
        }

    private lateinit var progress: View
    private lateinit var mErrorContainer: LinearLayout
    private lateinit var mStartButton: Button
    private lateinit var mViewPager: ViewPager
    private lateinit var saveLayout: FrameLayout
    private lateinit var saveButton: ImageView
    private lateinit var saveProgress: ProgressBar

    /**
     * One helper per summary in the same order, keyed by the summary's current resource id, so one
     * page index selects both.
     */
    private var resourceHelpers: List<ResourceHelper>? = null

    private lateinit var goalAdapter: GoalFragmentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_guide)
        setTitle(R.string.blackGuide)
        saveLayout = findViewById(R.id.save_layout) as FrameLayout
        progress = findViewById(R.id.progress)
        saveButton = findViewById(R.id.save_button) as ImageView
        saveProgress = findViewById(R.id.save_progress) as ProgressBar


        goalAdapter = GoalFragmentAdapter(supportFragmentManager)
        mViewPager = findViewById(R.id.pager) as ViewPager
        // Keeps two pages on each side of the visible one alive.
        mViewPager.offscreenPageLimit = 2
        mViewPager.adapter = goalAdapter
        val mIndicator = findViewById(R.id.indicator) as CircleIndicator
        mIndicator.setViewPager(mViewPager)
        // Lets the indicator dots follow notifyDataSetChanged when the summary list is replaced.
        goalAdapter.registerDataSetObserver(mIndicator.dataSetObserver)
        mErrorContainer = findViewById(R.id.goal_error_container) as LinearLayout

        mStartButton = findViewById(R.id.btn_start_lesson) as Button
        mStartButton.setOnClickListener { onStartTrackClick(TrackEvent.StartTrackClickEvent()) }

        if (mTrackSummaryList != null && !mTrackSummaryList!!.isEmpty()) {
            mStartButton.visibility = View.VISIBLE
            val uri = intent.data
            if (uri.pathSegments.size == 4 && uri.pathSegments[2] == "goal") {
                val iterator = mTrackSummaryList!!.iterator()
                while (iterator.hasNext()) {
                    val mTrackSummary = iterator.next()
                    if (mTrackSummary.id == uri.pathSegments[3]) {
                        break
                    }
                }

            }

            mTrackSummaryList?.firstOrNull { it.goalId == intent.getStringExtra("unit") }?.let {
                intent.removeExtra("unit")
                startTrack(it)

            } ?: return

        } else {
            // A failed load shows the retry container, as an empty result does.
            AppController.get().dataHelper.trackSummary.subscribe(
                    { trackSummaries -> onActiveTracksSummaryLoaded(trackSummaries) }, { onActiveTracksSummaryLoaded(emptyList()) })

        }

        // Retry uses the same load path, and failure again passes an empty list so the container
        // stays visible.
        val retryButton = findViewById(R.id.btn_goal_retry) as Button
        retryButton.setOnClickListener {
            AppController.get().dataHelper.trackSummary.subscribe(
                    { trackSummaries -> onActiveTracksSummaryLoaded(trackSummaries) }, { onActiveTracksSummaryLoaded(emptyList()) })
        }

        // resourceHelpers is null until a list is set, so onLoadChanged then gets null and shows
        // the plain save icon.
        val resourceHelper = resourceHelpers?.get(mViewPager.currentItem)
        onLoadChanged(resourceHelper?.loadingState)
        // Offline hides the indicator. Only a resource in loading state 2 triggers getTrack, and
        // both of its callbacks are empty, so this click changes no other view.
        saveLayout.setOnClickListener {
            if (!NetworkHelper.isOnline()) {
                saveLayout.visibility = View.GONE
            }
            resourceHelpers?.get(mViewPager.currentItem)?.let {
                if (it.loadingState == 2) {
                    AppController.get().dataHelper.getTrack(mTrackSummaryList!![mViewPager.currentItem]).subscribe({ }, { })
                }


            }
        }

        // Re-evaluated on connectivity changes because onLoadChanged hides the layout offline for
        // some states.
        bus.subscribe(InternetStateChanged::class) {
            val resourceLoadingState = resourceHelpers?.get(mViewPager.currentItem)?.loadingState
            onLoadChanged(resourceLoadingState)
        }
        // Hides the spinner that checkLatestLesson shows while synchronizing.
        bus.subscribe(ExperienceJobFinished::class) { progress.visibility = View.GONE }

        VoxyApiHelper.getActivityMetadata()
        VoxyApiHelper.requestPreferences()
        VoxyApiHelper.requestFeatures()

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // position indexes resourceHelpers directly, which relies on it matching the
                // adapter's page count.
                onLoadChanged(resourceHelpers?.get(position)?.loadingState)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })


    }





    override fun onResume() {
        super.onResume()
        //check for goole play services
        Utility.checkGooglePlayServices(this)
        VoxyApiHelper.requestPreferences()
        // A value of 1 sends the user to the forced VPA screen.
        if (applicationContext.getPreferences().mustTakeVpa == 1) {
            takeUserToForcedVpaActivity()
        }
        // Unlike onCreate, errors are ignored here, so a failed refresh keeps the pages already
        // shown.
        AppController.get().dataHelper.trackSummary.subscribe(
                { trackSummaries -> onActiveTracksSummaryLoaded(trackSummaries) }, {})

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_user_level, menu)
        val prefs = AppController.get().getPreferences()
        val myLevelItem = menu.findItem(R.id.menu_user_level)
        // The level item shows only when proprietaryProficiency is false. Its icon and title come
        // from proficiencyLevel.
        if (!prefs.proprietaryProficiency) {

            val proficiency = AppController.get().preferences.proficiencyLevel

            myLevelItem.icon = userLevelIcon(proficiency)
            myLevelItem.title = userLevelTitle(proficiency)

        } else {
            myLevelItem.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A summary whose achievement test is ready hides the whole indicator. Otherwise 0 and 4 show
     * the saved icon even offline, and 1 shows the spinner. Any other value, null included, shows
     * the save icon. For 1 and other values the layout is hidden offline; e.g. state 1 offline
     * gives GONE.
     */
    fun onLoadChanged(state: Int?) {
        if (mTrackSummaryList?.get(mViewPager.currentItem)?.achievementTestReady ?: false) {
            saveLayout.visibility = View.GONE
            return
        }
        saveLayout.visibility = View.VISIBLE
        when (state) {
            0, 4 -> {
                saveButton.visibility = View.VISIBLE
                saveButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.saved))
                saveProgress.visibility = View.GONE
            }
            1 -> {
                saveButton.visibility = View.GONE
                saveProgress.visibility = View.VISIBLE
                saveLayout.visibility = if (NetworkHelper.isOnline()) View.VISIBLE else View.GONE
            }
            else -> {
                saveButton.visibility = View.VISIBLE
                saveButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.save))
                saveProgress.visibility = View.GONE
                saveLayout.visibility = if (NetworkHelper.isOnline()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        when (item.itemId) {
            R.id.menu_user_level -> {
                // Sends an analytics event before opening PerformanceActivity with KEY_MY_LEVEL
                // set.
                val proficiencyEvent = HitBuilders.EventBuilder().setCategory("Engagement")
                        .setAction("ClickedSnapshot CTA")
                        .setLabel("Proficiency level -> proficiency")
                        .setValue(0)
                        .build()
                AppController.get().tracker.send(proficiencyEvent)
                val i = Intent(this, PerformanceActivity::class.java)
                i.putExtra("KEY_MY_LEVEL", true)
                startActivity(i)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun userLevelTitle(score: Int?): CharSequence {
        val scoreText = Utility.getStringForScore(score, false)
        return resources.getString(scoreText)
    }

    private fun userLevelIcon(score: Int?): Drawable {
        val drawableId = Utility.getIconForScore(score)
        // Asserts that the icon id from getIconForScore resolves to a drawable.
        return ContextCompat.getDrawable(this, drawableId)!!
    }

    /**
     * Reached from every summary load. An empty list hides the pager and start button and shows
     * the retry container with a toast.
     */
    private fun onActiveTracksSummaryLoaded(trackSummaries: List<TrackSummary>) {
        var tracksAreEmpty = trackSummaries.isEmpty()
        if (!tracksAreEmpty) {
            mErrorContainer.visibility = View.GONE
            mTrackSummaryList = trackSummaries
            // Indexing is in range because the setter just clamped currentItem to the new list.
            if (mTrackSummaryList!![mViewPager.currentItem].achievementTestReady) {
                saveLayout.visibility = View.GONE
            }
            mViewPager.adapter?.notifyDataSetChanged()
            mViewPager.visibility = View.VISIBLE
            mStartButton.visibility = View.VISIBLE
            val uri = intent.data
            // A deep link with four path segments whose third is "goal" names a track id in the
            // fourth; e.g. /a/b/goal/X selects the page whose id is X. With no match the page is
            // left as it was.
            if (uri != null && uri.pathSegments != null && uri.pathSegments.size == 4 && uri.pathSegments[2] == "goal") {
                var index = -1
                mTrackSummaryList!!.indices
                        .firstOrNull { mTrackSummaryList!![it].id == uri.pathSegments[3] }
                        ?.let { index = it; return@let }
                if (index != -1) mViewPager.setCurrentItem(index, true)

            } else {
                // Without a goal deep link, the "unit" extra can name a summary to start right
                // away.
                val goalId = intent.getStringExtra("unit")

                // Activating a unit passes its goal id; opening an active one passes its track id.
                mTrackSummaryList?.firstOrNull { tr -> tr.goalId == goalId || tr.id == goalId }?.let {
                    // Removing the extra first keeps later reloads, from onResume or bus events,
                    // from starting the same track again.
                    intent.removeExtra("unit")
                    startTrack(it)
                    return
                }

                // Reached only when no summary matched the unit extra.
                checkLatestLesson()
            }
        } else {
            mViewPager.visibility = View.GONE
            mStartButton.visibility = View.GONE
            mErrorContainer.visibility = View.VISIBLE
            Toast.makeText(this, getString(R.string.failedTryAgain), Toast.LENGTH_SHORT).show()
        }
    }

    private fun checkLatestLesson() {
        AppController.get().latestLesson
        // Sync needs a connection. It runs only when the cached user-experience list is non-empty,
        // and the spinner stays until ExperienceJobFinished arrives.
        if (!NetworkHelper.isOnline()) return
        val cached = AppController.get().dataHelper.allUserExperience!!.size

        if (cached > 0) {
            progress.visibility = View.VISIBLE
            UserExperienceServiceNow.synchronize(this)
        }
    }

    /**
     * Otto bus handler: a reload request fetches summaries again, ignoring errors.
     */
    @Subscribe
    fun onReloadTrackSummaryEvent(event: TrackEvent.ReloadTrackSummaryEvent) {
        AppController.get().dataHelper.trackSummary.subscribe(
                { trackSummaries -> onActiveTracksSummaryLoaded(trackSummaries) }, {})

    }

    @Subscribe
    fun onActiveTracksSummaryLoaded(event: TrackEvent.ActiveTracksSummaryLoadedEvent) {
        onActiveTracksSummaryLoaded(event.trackSummaries)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 33 is the request code onTrackLoaded uses. The start button is made visible again when
        // that child returns without RESULT_OK.
        if (requestCode == 33 && resultCode != RESULT_OK) {
            mStartButton.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onStartTrackClick(event: TrackEvent.StartTrackClickEvent) {
        // Start requests, from the button or the bus, are ignored while the button is hidden,
        // which startTrack does during a load, so a second load isn't started.
        if (mStartButton.visibility != View.VISIBLE) {
            return
        }
        startTrack(mTrackSummaryList!![mViewPager.currentItem])
    }

    private fun startTrack(trackSummary: TrackSummary) {
        //decide based on if they are charging or have trial expired
        if (!AppController.get().canAccessLessons) {


            if (AppController.get().compareBan) {
                val vaguePaywallDialog = VaguePaywallDialog()
                vaguePaywallDialog.show(supportFragmentManager, TAG_VAGUE_PAYWALL_DIALOG)

            } else {

                TrialExpiredDialog.newInstance(getString(R.string.app_name), resources.getString(R.string.trialEnded), resources.getString(R.string.trialEndedCTA)).show(
                        supportFragmentManager, TAG_TRIAL_EXPIRED_DIALOG)

            }

        } else { // end of can access lessons or fallback to if both false

            // Offline, only achievement-test tracks are refused up front. Others go on to
            // getTrack.
            if (!NetworkHelper.isOnline() && trackSummary.achievementTestReady) {
                Toast.makeText(this, R.string.unit_isnt_available_offline, Toast.LENGTH_SHORT).show()
                return
            }
            mStartButton.visibility = View.GONE
            val msg = getString(R.string.stillLoading)
            showLoadingDialog(msg)



            // A failed load reaches onTrackLoaded with success false, which shows the offline
            // toast.
            AppController.get().dataHelper.getTrack(trackSummary).subscribe(
                    { onTrackLoaded(true, it, trackSummary) },
                    { onTrackLoaded(false, null) }
            )

        }
    }

    private fun onTrackLoaded(success: Boolean,
                              rTrack: RTrack?, trackSummary: TrackSummary? = null) {
        // The latest lesson is cleared on every result and set again only on the lesson path
        // below.
        AppController.get().setLatestLesson(null)
        hideLoadingDialog()
        mStartButton.visibility = View.VISIBLE
        // With no summary list there is nothing to open, so summaries are reloaded instead.
        if (mTrackSummaryList == null) {
            AppController.get().dataHelper.trackSummary.subscribe(
                    { trackSummaries -> onActiveTracksSummaryLoaded(trackSummaries) }, {})

            return
        }
        if (success && rTrack != null) {
            // A non-test track without a current lesson is treated as not usable: it is deleted
            // and nothing opens.
            if (trackSummary != null && !trackSummary.achievementTestReady && rTrack.currentLesson == null) {
                Toast.makeText(this, "Lesson is not created, please try again later", Toast.LENGTH_SHORT).show()
                AppController.get().dataHelper.deleteNotActualTrack()
                return
            }
            // rTrack.track holds JSON parsed into Track, whose goal and status go to the
            // achievement test screen.
            val goal = Gson().fromJson(rTrack.track, Track::class.java)
            val intent: Intent
            if (trackSummary?.achievementTestReady == true) {
                intent = Intent(this, AchievementTestActivity::class.java)

                intent.putExtra("real_goal", goal.goal as Serializable)
                intent.putExtra("goal", trackSummary.goalName)
                intent.putExtra("id", trackSummary.id)
                intent.putExtra("goalId", trackSummary.goalId)
                intent.putExtra("status", goal.status)
            } else {
                intent = Intent(applicationContext, ActivitySequenceActivity::class.java)
                intent.putExtra("goal", trackSummary?.goalName)
                // lessonOffset is passed zero-based and lessonNumber as the original text; e.g.
                // offset 3 gives lessonOffset 2 and lessonNumber "3".
                intent.putExtra("lessonOffset", trackSummary!!.currentResource!!.lessonOffset!! - 1)
                intent.putExtra("lessonNumber", trackSummary.currentResource!!.lessonOffset!!.toString())
                intent.putExtra("id", trackSummary.id)
                intent.putExtra("lesson", rTrack.currentLesson!!.id)
                AppController.get().setLatestLesson(trackSummary.goalId)
            }

            startActivityForResult(intent, 33)


        } else {
            Toast.makeText(this, getString(R.string.unit_isnt_available_offline), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Serves one GoalFragment per summary from mTrackSummaryList, read at call time.
     */
    inner class GoalFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Pages are built from the current list by position. Each fragment gets its whole summary.
         */
        override fun getItem(i: Int): Fragment {
            val bundle = Bundle()
            bundle.putSerializable("ARG_TRACK", mTrackSummaryList!![i])
            val goalFragment = GoalFragment()
            goalFragment.arguments = bundle
            return goalFragment
        }

        override fun getCount(): Int {
            // No pages until a list is set, so getItem's !! is not reached before then.
            return mTrackSummaryList?.size ?: 0
        }
    }
}
