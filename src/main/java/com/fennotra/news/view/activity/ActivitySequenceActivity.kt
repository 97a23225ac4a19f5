/*
 * Runs one lesson as a series of activity fragments inside a single screen. At creation it looks
 * the lesson up by the "lesson" extra. A lesson that is already complete is synchronized and
 * closed; otherwise a LessonLoadingFragment is shown and the bottom menu is disabled.
 * startActivityParsing gathers the word keys already answered correctly and hands them to
 * onLessonLoadingFinished, which calls nextActivity. nextActivity builds the fragment for the slug
 * at lesson.progress and layers it over the hidden loading fragment. Fragments report results
 * through the ActivityHandler finishCurrentActivity overloads, which store an RActivity, send
 * completion data, remove the fragment and show the loading fragment again; configureMenu rebuilds
 * the bottom menu after each of these changes.
 */
package com.fennotra.news.view.activity

import android.content.Intent
import android.graphics.PorterDuff
import android.media.AudioManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import androidx.core.content.ContextCompat

import com.crashlytics.android.Crashlytics
import com.google.android.gms.analytics.HitBuilders
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.datalayer.RActivity
import com.fennotra.news.datalayer.RLesson
import com.fennotra.news.datalayer.ResourceHelper
import com.fennotra.news.datalayer.UserExperienceService
import com.fennotra.news.datalayer.UserExperienceServiceNow
import com.fennotra.news.mixin.NetworkHelper
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.Vars.EActivityType
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.QuestionPerformance
import com.fennotra.news.model.UserEventStartActivity
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.fragment.GenericTextDialogFragment
import com.fennotra.news.view.fragment.GoogleTranslateFragment
import com.fennotra.news.view.fragment.LessonLoadingFragment
import com.fennotra.news.view.fragment.activities.ActivityHandler
import com.fennotra.news.view.fragment.activities.AudioMatchFragment
import com.fennotra.news.view.fragment.activities.BubbleGameFragment
import com.fennotra.news.view.fragment.activities.ImageTaggerFragment
import com.fennotra.news.view.fragment.activities.MemoryGameFragment
import com.fennotra.news.view.fragment.activities.QuizActivityFragment
import com.fennotra.news.view.fragment.activities.ResourceFragment
import com.fennotra.news.view.fragment.activities.SentenceMixFragment
import com.fennotra.news.view.fragment.activities.SpellingActivityFragment
import com.fennotra.news.view.fragment.activities.StringListFragment
import com.fennotra.news.view.fragment.activities.VideoFragment
import com.fennotra.news.view.fragment.activities.VoxyActivityFragment
import com.fennotra.news.view.fragment.activities.WordMatchFragment
import com.fennotra.news.view.fragment.activities.WordScrambleFragment

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements ActivityHandler so activity fragments can read word data from this screen and report
 * their results back through the finishCurrentActivity overloads.
 */
class ActivitySequenceActivity : ActionBarFragmentActivity(), ActivityHandler {
    private var mBottomToolbar: Toolbar? = null
    /**
     * Fragment tagged "current" in the container. nextActivity replaces it and
     * finishCurrentActivity removes it; after recreation it is looked up again by its tag.
     */
    private var currentActivity: VoxyActivityFragment? = null
    /**
     * Fragment tagged "loading". It is hidden rather than removed while an activity shows, so
     * finishCurrentActivity can show it again.
     */
    private var loadingFragment: LessonLoadingFragment? = null
    /**
     * Keys of words answered correctly. It is seeded from stored activities by
     * startActivityParsing, appended by the word-key finishCurrentActivity, and saved across
     * recreation.
     */
    private var correctStrings: ArrayList<String>? = null
    /**
     * Blocks re-entrant completion while finishCurrentActivity runs; it is cleared again before
     * that call returns.
     */
    private var isActivityFinishing = false
    private lateinit var lesson: RLesson
    private var resourceHelper: ResourceHelper? = null
    /**
     * Chooses "explore" or "guide" as the section label sent with video fragments, start events
     * and crash keys.
     */
    private var explore = false
    private var goalName: String = "explore"
    /**
     * Wall-clock start of the current activity, formatted with sdf; it stays null until the first
     * nextActivity.
     */
    private var currentStartTime: String? = null
    /**
     * Start of the current activity in epoch seconds; finishCurrentActivity subtracts it from the
     * current time to get the duration.
     */
    private var epochStartTime = System.currentTimeMillis() / 1000L
    /**
     * One-shot flag: configureMenu greys out every item when it is set, then clears it, so the
     * next configureMenu call re-enables the items.
     */
    private var disableAllMenuItems: Boolean = false
    /**
     * Options-menu item that holds a ProgressBar while the lesson resources load.
     */
    private var loadItem: MenuItem? = null

    /**
     * A valid lesson must carry a non-null activityDifficulty, because !! throws otherwise; an
     * invalidated Realm object falls back to "medium".
     */
    override fun getDifficulty(): String =
        if (lesson.isValid()) lesson.activityDifficulty!! else "medium"

    override fun getGAName(): String = " - Lesson"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activitysequence)
        title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Keeps the display awake during long audio or video activities, and lets the volume keys
        // control the music stream those activities play on.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        volumeControlStream = AudioManager.STREAM_MUSIC

        // bottom bar
        mBottomToolbar = findViewById(R.id.toolbar_bottom) as Toolbar
        // The menu is built before the lesson is known; currentActivity is still null here, so
        // every item starts enabled.
        createMenuList(mBottomToolbar)


        val helper = AppController.get().dataHelper
        // A missing or unknown lesson id yields null, and the else branch closes the screen.
        val lesson = helper.getLesson(intent.getStringExtra("lesson"))
        if (null != lesson) {
            this.lesson = lesson
            // A completed lesson starts no activity: offline the queued UserExperienceService
            // synchronizes, online UserExperienceServiceNow does. The early return stops
            // resourceHelper and the fragments from being set up.
            if (this.lesson.isComplete()) {
                if (!NetworkHelper.isOnline()) {
                    UserExperienceService.synchronize(this)
                } else {
                    UserExperienceServiceNow.synchronize(this)
                }
                finish()
                return
            }
            // The helper is keyed by the lesson id, and its id is the resource id passed to most
            // fragments and events.
            resourceHelper = ResourceHelper(this.lesson.id)
            this.explore = intent.getBooleanExtra("explore", false)
            // Without a "goal" extra, goalName keeps its default of "explore".
            if (intent.getStringExtra("goal") != null) { this.goalName = intent.getStringExtra("goal") }



            // On recreation the FragmentManager restores the fragments, so they are fetched by tag
            // instead of created. Bar visibility is not saved by this class, so a restored bubble
            // game hides the bars again.
            if (savedInstanceState != null) {
                loadingFragment = supportFragmentManager.findFragmentByTag("loading") as LessonLoadingFragment?
                currentActivity = supportFragmentManager.findFragmentByTag("current") as VoxyActivityFragment?
                title = savedInstanceState.getString("title")
                correctStrings = savedInstanceState.getStringArrayList("correctStrings")
                if (currentActivity != null) {
                    if (currentActivity!!.javaClass == BubbleGameFragment::class.java) {
                        supportActionBar!!.hide()
                        mBottomToolbar!!.visibility = View.GONE
                    }
                }
                // Recreated while still loading with no activity attached: the menu stays
                // disabled, as on a fresh start.
                if (loadingFragment != null && currentActivity == null) {
                    disableAllMenuItems()
                }
            }

            // Fresh start only; the loading fragment is what later leads to startActivityParsing.
            if (savedInstanceState == null) {
                disableAllMenuItems()
                showLoading()
                Crashlytics.setString("last_lesson_start", if (explore) "Explore" else "Guide")
                Crashlytics.setString("resourceId", resourceHelper!!.id)
            }
        } else {
            finish()
        }

    }

    /**
     * Puts the loading fragment in the container with the lesson id and KEY_IS_MID_ACTIVITY false.
     * commitAllowingStateLoss avoids an exception if state was already saved, but the transaction
     * may then be lost on recreation.
     */
    private fun showLoading() {
        val extras = Bundle()
        extras.putBoolean("KEY_IS_MID_ACTIVITY", false)
        extras.putString("KEY_LESSON", lesson.id)

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        loadingFragment = LessonLoadingFragment()
        loadingFragment!!.arguments = extras
        ft.replace(R.id.fragment_container, loadingFragment!!, "loading")
        ft.commitAllowingStateLoss()
    }

    /**
     * Inflates menu_lesson into the bottom toolbar. The listener returns true for the four handled
     * items and false for anything else, so other handlers may still act.
     */
    private fun createMenuList(toolbar: Toolbar?) {
        toolbar!!.inflateMenu(R.menu.menu_lesson)
        val menu = toolbar.menu
        configureMenu(menu)

        toolbar.setOnMenuItemClickListener(OnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_words_list -> {
                    showWordList()
                    return@OnMenuItemClickListener true
                }
                R.id.menu_instructions -> {
                    AppController.get().tracker.send(HitBuilders.EventBuilder()
                            .setCategory("Activity")
                            .setAction("Clicked Instructions")
                            .setLabel(title.toString())
                            .setValue(0)
                            .build())

                    // Dereferences currentActivity with !!, so the instructions item needs an
                    // activity fragment to be set.
                    showVoxyDialog(getString(R.string.instructions), currentActivity!!.getActivityDescription(applicationContext))
                    return@OnMenuItemClickListener true
                }
                R.id.menu_summary -> {
                    showVoxyDialog(getString(R.string.summary), resourceHelper!!.getIntro())
                    return@OnMenuItemClickListener true
                }
                R.id.menu_translate -> {
                    showTranslator()
                    return@OnMenuItemClickListener true
                }
            }
            false
        })

    }

    /**
     * Every call first resets all four items to enabled with a white tint, then disables either
     * all of them or only the panes named in the current fragment's config. Example: disabledPanes
     * ["words","translate"] on a WordMatchFragment greys out the list and translate items; on a
     * ResourceFragment only translate is greyed out.
     */
    private fun configureMenu(menu: Menu) {
        val summaryItem = menu.findItem(R.id.menu_summary)
        val listItem = menu.findItem(R.id.menu_words_list)
        val translateItem = menu.findItem(R.id.menu_translate)
        val instructionsItem = menu.findItem(R.id.menu_instructions)

        // MULTIPLY tints each icon with the color; the gray_medium tint below marks a disabled
        // item.
        summaryItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.voxy_white), PorterDuff.Mode.MULTIPLY)
        listItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.voxy_white), PorterDuff.Mode.MULTIPLY)
        translateItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.voxy_white), PorterDuff.Mode.MULTIPLY)
        instructionsItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.voxy_white), PorterDuff.Mode.MULTIPLY)

        summaryItem.isEnabled = true
        listItem.isEnabled = true
        translateItem.isEnabled = true
        instructionsItem.isEnabled = true

        // The flag is cleared before returning, so the next configureMenu call re-enables the
        // items.
        if (disableAllMenuItems) {
            disableAllMenuItems = false
            summaryItem.isEnabled = false
            summaryItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.gray_medium), PorterDuff.Mode.MULTIPLY)
            listItem.isEnabled = false
            listItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.gray_medium), PorterDuff.Mode.MULTIPLY)
            translateItem.isEnabled = false
            translateItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.gray_medium), PorterDuff.Mode.MULTIPLY)
            instructionsItem.isEnabled = false
            instructionsItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.gray_medium), PorterDuff.Mode.MULTIPLY)

            return
        }

        if (null != currentActivity) {
            val config = currentActivity!!.activityConfig
            if (null != config) {
                val disabled = config.disabledPanes
                if (null != disabled) {
                    // Entries other than "words", "translate" and "summary" are ignored, and the
                    // instructions item is never disabled this way.
                    for (disabledString in disabled) {
                        if (disabledString == "words" && currentActivity !is ResourceFragment) {
                            // the word list stays enabled for resource (reading/listening) activities
                            listItem.isEnabled = false
                            listItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.gray_medium), PorterDuff.Mode.MULTIPLY)
                        } else if (disabledString == "translate") {
                            translateItem.isEnabled = false
                            translateItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.gray_medium), PorterDuff.Mode.MULTIPLY)
                        } else if (disabledString == "summary") {
                            summaryItem.isEnabled = false
                            summaryItem.icon.setColorFilter(ContextCompat.getColor(this, R.color.gray_medium), PorterDuff.Mode.MULTIPLY)
                        }
                    }
                }
            }
        }
    }

    private fun showWordList() {
        // This dialog, the word-specific list and the translator all share one fragment tag.
        StringListFragment.newInstance(resourceHelper!!.id).show(supportFragmentManager, "fragment_edit_name")
    }

    override fun showWordList(word: String) {
        StringListFragment.newInstance(word, resourceHelper!!.id).show(supportFragmentManager, "fragment_edit_name")
    }

    private fun showTranslator() {
        GoogleTranslateFragment().show(supportFragmentManager, "fragment_edit_name")
    }

    /**
     * Shows a titled text dialog. show throws IllegalStateException once state is saved; the
     * dialog is then simply not shown.
     */
    private fun showVoxyDialog(title: String, message: String) {
        val extras = Bundle()
        extras.putString(GenericTextDialogFragment.KEY_TITLE, title)
        extras.putString(GenericTextDialogFragment.KEY_MESSAGE, message)

        val dialog = GenericTextDialogFragment()
        dialog.arguments = extras
        try {
            dialog.show(supportFragmentManager, "text_dialog")
        } catch (ignored: IllegalStateException) {
            // if dialog fails to load, just ignore and move on.
        }

    }

    public override fun onBackPressed() {
        super.onBackPressed()
        showSavePrompt()
    }

    /**
     * A null title is stored as an empty string. epochStartTime is saved so an activity's duration
     * survives recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (null == title) {
            outState.putString("title", "")
        } else {
            outState.putString("title", title.toString())
        }
        outState.putStringArrayList("correctStrings", correctStrings)
        outState.putLong("epochStartTime", epochStartTime)

        super.onSaveInstanceState(outState)

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        correctStrings = savedInstanceState.getStringArrayList("correctStrings")
        // If the saved time is missing, timing restarts from now.
        epochStartTime = savedInstanceState.getLong("epochStartTime", System.currentTimeMillis() / 1000L)
        super.onRestoreInstanceState(savedInstanceState)
    }


    override fun finishCurrentActivity(correct: Int, incorrect: Int, type: EActivityType) {
        // Word-less completion with a default ActivityCompleteInfo.
        finishCurrentActivity(correct, incorrect, type, ActivityCompleteInfo())
    }

    override fun finishCurrentActivity(correct: Int, incorrect: Int, type: EActivityType, extra: ActivityCompleteInfo) {
        // Passes empty question and word performance to the main overload.
        finishCurrentActivity(correct, incorrect, type, ArrayList(), HashMap(), extra)
    }

    @JvmOverloads
    fun finishCurrentActivity(correct: Int, incorrect: Int, type: EActivityType, questionPerformance: List<QuestionPerformance>, wordPerformance: Map<String, Boolean>, extra: ActivityCompleteInfo = ActivityCompleteInfo()) {
        if (isActivityFinishing) {
            return
        }

        isActivityFinishing = true

        // Whole seconds since the activity started; for example, a start at 1000 and a current
        // time of 1075 give 75.
        val endEpochTime = System.currentTimeMillis() / 1000L - epochStartTime
        val activityDuration = Math.round(endEpochTime.toFloat())

        val activity = RActivity()
        activity.correctAnswers = correct
        activity.totalAnswers = correct + incorrect
        // The new RActivity is written inside a Realm transaction, and only if the lesson's
        // activities list is still valid.
        if (lesson.activities.isValid) {
            AppController.get().realm.executeTransaction { lesson.activities.add(activity) }
        }

        var progressId: Int? = null
        // Picks the activity progress at the index of the newest stored activity: after the third
        // activity is added, size 3 gives index 2.
        if (null != lesson.lessonProgress) {
            val progress = lesson.lessonProgress!!.activityProgresses
            val activityProgress = progress[lesson.activities.size - 1]!!
            progressId = activityProgress.id
        }
        AppController.get().tracker.send(HitBuilders.EventBuilder()
                .setCategory("Activity")
                .setAction("Activity Complete " + getGAName())
                .setLabel(title.toString())
                .setValue(0)
                .build())

        val lessonOffset = intent.getIntExtra("lessonOffset", 0)
        // Sends one less than lesson.progress.
        val lessonProgress = lesson.progress - 1
        val activitiesInLesson = lesson.activitySequence.size
        extra.addData(type, lessonOffset, lessonProgress, progressId, activityDuration.toDouble(), correct, correct + incorrect, wordPerformance, questionPerformance, intent.getStringExtra("id"), resourceHelper!!.id, activitiesInLesson, goalName, currentStartTime, lesson.activityDifficulty)

        // Completion data goes through dataHelper, with this screen passed along.
        AppController.get().dataHelper.sendActivityComplete(extra, this)
        isActivityFinishing = false

        // Disables the menu, slides the activity fragment out and shows the loading fragment
        // again. The action bar is shown again because bubble games hide it.
        disableAllMenuItems()
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .remove(currentActivity!!)
                .show(loadingFragment!!)
                .commitAllowingStateLoss()

        supportActionBar!!.show()
        title = getString(R.string.activity_results)
    }

    /**
     * Sets the one-shot flag and has configureMenu consume it immediately.
     */
    private fun disableAllMenuItems() {
        disableAllMenuItems = true
        val menu = mBottomToolbar!!.menu
        configureMenu(menu)
    }

    /**
     * Converts word keys into counts, a word map and a question list. A key in both lists ends up
     * false, because the incorrect loop runs last. Example: correct [a,b], incorrect [b] gives
     * {a:true, b:false}, three list entries, and counts 2 and 1. correctStrings must already be
     * non-null here.
     */
    override fun finishCurrentActivity(correctWordKeys: ArrayList<VoxyString>, incorrectWordKeys: ArrayList<VoxyString>, type: EActivityType, extra: ActivityCompleteInfo) {

        for (s in correctWordKeys) {
            this.correctStrings!!.add(s.key)
        }

        val wordPerformanceMap = HashMap<String, Boolean>()
        val questionPerformanceList = ArrayList<QuestionPerformance>()
        for (s in correctWordKeys) {
            wordPerformanceMap[s.key] = true
            questionPerformanceList.add(QuestionPerformance(s, true))
        }

        for (s in incorrectWordKeys) {
            wordPerformanceMap[s.key] = false
            questionPerformanceList.add(QuestionPerformance(s, false))
        }

        finishCurrentActivity(correctWordKeys.size, incorrectWordKeys.size, type, questionPerformanceList, wordPerformanceMap, extra)
    }


    override fun finishCurrentActivity(correctWordKeys: ArrayList<VoxyString>, incorrectWordKeys: ArrayList<VoxyString>, type: EActivityType) {
        // Word-key completion with a default ActivityCompleteInfo.
        finishCurrentActivity(correctWordKeys, incorrectWordKeys, type, ActivityCompleteInfo())
    }

    /**
     * Starts the activity at lesson.progress. Timing is reset first, so the duration excludes the
     * loading screen. An unmatched type returns before any fragment change, leaving the bar
     * visible and the timers reset.
     */
    private fun nextActivity() {
        mBottomToolbar!!.visibility = View.VISIBLE

        currentStartTime = sdf.format(Date())
        epochStartTime = System.currentTimeMillis() / 1000L

        // The slug at index lesson.progress must exist; onLessonLoadingFinished checks the bound
        // before calling.
        val activityType = EActivityType.getTypeForSlug(lesson.activitySequence[lesson.progress]!!)
        val fragment: VoxyActivityFragment?
        when (activityType) {
            EActivityType.READING_COMPREHENSION
            -> fragment = ResourceFragment.newInstance(false)
            EActivityType.LISTENINGCOMP
            -> fragment = ResourceFragment.newInstance(true)

            EActivityType.VOCABQUIZ -> fragment = QuizActivityFragment.newInstance(getResourceId())
            EActivityType.WORDSCRAMBLE -> fragment = WordScrambleFragment.newInstance(getResourceId())
            EActivityType.MISSINGWORDS -> fragment = SpellingActivityFragment.newInstance(getResourceId())
            EActivityType.MEMORYGAME -> fragment = MemoryGameFragment.newInstance()
            EActivityType.WORDMATCH -> fragment = WordMatchFragment.newInstance(getResourceId())
            EActivityType.SENTENCE_MIX -> fragment = SentenceMixFragment.newInstance(getResourceId())
            EActivityType.AUDIO_MATCH -> fragment = AudioMatchFragment.newInstance(resourceHelper!!.id)
            EActivityType.IMAGETAGGER -> fragment = ImageTaggerFragment.newInstance(resourceHelper!!.id)
            EActivityType.TIMESTAMPQUIZ -> {
                val section = if (explore) "explore" else "guide"
                fragment = VideoFragment.newInstance(section, currentStartTime, false, resourceHelper!!.id)
            }
            EActivityType.TIMESTAMPQUIZ_ADVANCED -> {
                val section = if (explore) "explore" else "guide"
                fragment = VideoFragment.newInstance(section, currentStartTime, true, resourceHelper!!.id)
            }
            // Both bubble game types hide the action bar and the bottom toolbar and use the same
            // fragment; finishCurrentActivity shows the action bar again.
            EActivityType.BUBBLEGAME -> {
                supportActionBar!!.hide()
                mBottomToolbar!!.visibility = View.GONE
                fragment = BubbleGameFragment.newInstance(resourceHelper!!.id)
            }
            EActivityType.BUBBLEGAMEDEF -> {
                supportActionBar!!.hide()
                mBottomToolbar!!.visibility = View.GONE
                fragment = BubbleGameFragment.newInstance(resourceHelper!!.id)
            }
            else -> return
        }

        // The fragment is told its index in the sequence.
        fragment!!.setActivityPosition(lesson.progress)

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // The previous activity fragment is removed. If the loading fragment is visible it is
        // hidden and the new fragment added over it, so it can be shown again later; otherwise the
        // container is replaced.
        if (null != currentActivity) {
            ft.remove(currentActivity!!)
        }
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)


        if (loadingFragment!!.isVisible) {
            ft.hide(loadingFragment!!)
            ft.add(R.id.fragment_container, fragment, "current").commitAllowingStateLoss()
        } else {
            ft.replace(R.id.fragment_container, fragment, "current").commitAllowingStateLoss()
        }

        // Reports the start; the "id" extra becomes null when absent, and lessonOffset is sent as
        // a string.
        VoxyApiHelper.fireStartActivity(UserEventStartActivity(this, activityType, this.lesson.activityDifficulty!!, if (intent.hasExtra("id")) intent.getStringExtra("id") else null, this.lesson.progress, this.resourceHelper!!.id, intent.getIntExtra("lessonOffset", 0).toString(), this.resourceHelper!!.getTitle(), if (explore) "explore" else "guide", this.resourceHelper!!.getType(), goalName, false))
        AppController.get().tracker.send(HitBuilders.EventBuilder()
                .setCategory("Activity")
                .setAction("Activity Start " + getGAName())
                .setLabel(getString(Utility.getTitleStringIdForActivityType(activityType)))
                .setValue(0)
                .build())

        // currentActivity is set after the commit, so configureMenu below applies the new
        // fragment's disabled panes.
        currentActivity = fragment

        val menu = mBottomToolbar!!.menu
        configureMenu(menu)
    }

    /**
     * Collects keys whose stored wordPerformance is true across all stored activities. Any
     * exception is swallowed and the list gathered so far is used.
     */
    fun startActivityParsing() {
        val best = ArrayList<String>()
        try {
            for (activity in lesson.activities) {
                best.addAll(activity.wordPerformance
                        .filter { it.value }
                        .map { it.key })
            }
        } catch (ignored: Exception) {
        }

        onLessonLoadingFinished(best)
    }

    /**
     * Example: a sequence of 5 slugs with progress 5 shows the toast and closes instead of
     * indexing past the end. An IllegalStateException thrown while starting the activity ends the
     * same way.
     */
    private fun onLessonLoadingFinished(stringHistory: ArrayList<String>) {
        correctStrings = stringHistory
        try {
            if (lesson.progress >= lesson.activitySequence.size) {
                Toast.makeText(applicationContext, "Something went wrong! Try again!", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                nextActivity()
            }

        } catch (e: IllegalStateException) {
            Toast.makeText(applicationContext, "Something went wrong! Try again!", Toast.LENGTH_SHORT).show()
            finish()
        }

    }

    override fun getResourceId(): String {
        return lesson.id
    }

    override fun getCorrectStrings(): ArrayList<String>? {
        return correctStrings
    }

    override fun setCorrectStrings(correctStrings: ArrayList<String>) {
        this.correctStrings = correctStrings
    }

    override fun getAllStrings(): List<VoxyString>? {
        return resourceHelper!!.getStrings()
    }

    /**
     * Distractors are drawn from the full string list of the resource.
     */
    override fun getAllPossibleDistractors(): List<VoxyString>? {
        return getAllStrings()
    }

    override fun finish() {
        // Every finish path, including the complete-lesson and missing-lesson exits, returns
        // result code 1 with an empty Intent.
        setResult(1, Intent())
        super.finish()
    }


    /**
     * Without resourceHelper (lesson missing or already complete) the menu is inflated but the
     * loading item is left unset.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_unit, menu)

        if (resourceHelper == null) {
            return super.onCreateOptionsMenu(menu)
        }

        loadItem = menu.findItem(R.id.menu_load_track)
        loadItem!!.actionView = ProgressBar(this)
        // State 1 shows the spinner; the subscription then hides it when the state becomes 0 or 4,
        // and errors are ignored.
        if (resourceHelper!!.getLoadingState() != 1) {
            // Assets are not loading, so no loading indicator
            loadItem!!.isVisible = false
        } else {
            // Hide the loading indicator once loading has finished or failed
            resourceHelper!!.subscribeOnLoading
                    .subscribe({ integer ->
                        if (integer != null && integer == 0
                                || integer != null && integer == 4) {

                            loadItem!!.isVisible = false
                        }
                    }, { })

        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun showSavePrompt() {
    }

    companion object {
        /**
         * One formatter shared by every instance; it writes milliseconds and a numeric zone offset
         * in US locale for currentStartTime.
         */
        internal val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US)
    }
}
