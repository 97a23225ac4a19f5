/*
 * Runs a track's achievement test as a sequence of activity fragments, one per unanswered
 * question, and ends on a completion screen. The test is fetched once, its questions are grouped
 * by their first activity slug, and per-type counts are built so each fragment can show how far
 * through its group the user is. Each fragment reports back through finishCurrentActivity, which
 * records the answer in the test's answers map and calls nextQuestion. nextQuestion skips answered
 * questions, posts the result and swaps in the next fragment. After the last answer is posted, the
 * next unit is requested and the completion fragment replaces the activity fragment, while the
 * test, position, counters and per-type counts are saved to the Bundle so a recreated activity
 * continues where it stopped.
 */
package com.fennotra.news.view.activity

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.gson.Gson
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.mixin.Vars.EActivityType
import com.fennotra.news.mixin.Vars.EResourceType
import com.fennotra.news.mixin.scheduleIOUI
import com.fennotra.news.model.AchievementTest
import com.fennotra.news.model.ActivityCompleteInfo
import com.fennotra.news.model.Goal
import com.fennotra.news.model.UserEventStartActivity
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.fragment.AchievementTestCompleteFragment
import com.fennotra.news.view.fragment.AchievementTestPauseFragment
import com.fennotra.news.view.fragment.activities.ActivityHandler
import com.fennotra.news.view.fragment.activities.AudioMatchFragment
import com.fennotra.news.view.fragment.activities.ImageTaggerFragment
import com.fennotra.news.view.fragment.activities.MemoryGameFragment
import com.fennotra.news.view.fragment.activities.QuizActivityFragment
import com.fennotra.news.view.fragment.activities.ResourceFragment
import com.fennotra.news.view.fragment.activities.SentenceMixFragment
import com.fennotra.news.view.fragment.activities.SpellingActivityFragment
import com.fennotra.news.view.fragment.activities.VoxyActivityFragment
import com.fennotra.news.view.fragment.activities.WordMatchFragment
import com.fennotra.news.view.fragment.activities.WordScrambleFragment

import io.reactivex.functions.Consumer

class AchievementTestActivity : ActionBarFragmentActivity(), ActivityHandler, View.OnClickListener, AchievementTestPauseFragment.OnResumeOrPauseListener {

    /**
     * Index into the sorted question list; while a question is shown it points at that question,
     * and getResourceId and getAllStrings read it.
     */
    private var currentQuestion = 0
    private var trackId = ""

    private var achievementTest: AchievementTest? = null
    private var currentFragment: VoxyActivityFragment? = null

    /**
     * Counts changes of activity type so far and is passed to each fragment as its position in the
     * test.
     */
    private var achievementProgress = 0
    /**
     * Position within the current run of same-type questions, reset to 0 when the type changes;
     * divided by the type's entry in typeCounts to get a percentage.
     */
    private var subProgress = 0
    /**
     * Type of the fragment last shown; null until the first question, which keeps the first
     * question from counting as a type change.
     */
    private var lastType: EActivityType? = null
    private val correctStrings = ArrayList<String>()
    /**
     * Strings of every question, served by getAllPossibleDistractors; null until the test is
     * loaded or restored.
     */
    private var allStrings: ArrayList<VoxyString>? = null

    // Per activity type: number of unanswered questions minus one
    private val typeCounts = HashMap<String, Int>()


    /**
     * On a fresh start the test is loaded from the server; after recreation it is rebuilt from the
     * saved JSON and counters and no question is dispatched again, since the fragment manager
     * restores the shown fragment itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.achievementsequence)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The track id is the key for loading the test and is also sent with every posted answer
        // and start event.
        trackId = intent.getStringExtra("id")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        supportActionBar!!.title = getString(R.string.test) + ": " + intent.getStringExtra("goal")
        toolbar.inflateMenu(R.menu.menu_achievment_test)
        // Every item in the test menu closes the activity.
        toolbar.setOnMenuItemClickListener { _ ->
            finish()
            false
        }
        if (savedInstanceState != null) {
            val testInstance = savedInstanceState.getString("test")
            if (testInstance != null && testInstance.isNotEmpty()) {
                achievementTest = Gson().fromJson<AchievementTest>(testInstance, AchievementTest::class.java)

                // typeCounts is restored as saved, or else rebuilt from unanswered questions only.
                // The saved JSON is the already sorted test, so the order is kept.
                @Suppress("UNCHECKED_CAST")
                val savedCounts = savedInstanceState.getSerializable("typeCounts") as HashMap<String, Int>?
                if (savedCounts != null) typeCounts.putAll(savedCounts)
                else for (question in achievementTest!!.questions) {
                    // A missing answers map counts every question as unanswered. Example: two
                    // unanswered quiz questions give an entry of 1.
                    if (achievementTest?.answers == null || !achievementTest!!.answers!!.containsKey(question.stringKey)) {
                        typeCounts[question.activitySequence[0]] = if (typeCounts[question.activitySequence[0]] == null) 0 else typeCounts[question.activitySequence[0]]!! + 1
                    }
                }
                // Rebuilt from the saved, already sorted questions; the pool of distractors does
                // not depend on their order.
                allStrings = ArrayList(achievementTest!!.questions.map { it.string!! })
            }
            currentQuestion = savedInstanceState.getInt("currentQuestion")
            achievementProgress = savedInstanceState.getInt("progress")
            subProgress = savedInstanceState.getInt("subProgress")
            lastType = savedInstanceState.getSerializable("lastType") as EActivityType?
        }
        // With no restored test the loading spinner stays up until getTrackTest hides it.
        if (achievementTest == null) {
            getTrackTest()
        } else {
            findViewById<View>(R.id.diangosticProgress).visibility = View.GONE
        }
        if (supportFragmentManager.findFragmentByTag("current") != null) {
            // Only the reference is reattached, so onResumeTest can reach the fragment that the
            // fragment manager brought back.
            currentFragment = supportFragmentManager.findFragmentByTag("current") as VoxyActivityFragment
        }
    }

    /**
     * Loads the track's tests and uses only the first. An empty result leaves the spinner showing
     * and starts nothing, while an error shows a toast and closes the activity.
     */
    private fun getTrackTest() {
        AppController.get().dataHelper.getTrackTest(trackId)
                .subscribe(Consumer { rAchievementTests ->
                    if (rAchievementTests!!.size > 0) {
                        findViewById<View>(R.id.diangosticProgress).visibility = View.GONE
                        val test = rAchievementTests[0]
                        val fullTest = test!!.test_2
                        allStrings = ArrayList(fullTest!!.questions.map { it.string!! })
                        // sortedWith is stable, so this groups questions by their first activity
                        // slug, compared without case, and keeps their order within a group.
                        // Example: slugs wordmatch, Quiz, wordmatch become Quiz, wordmatch,
                        // wordmatch. The progress counters rely on each type forming one run.
                        fullTest.setQuestions(fullTest.questions.sortedWith(kotlin.Comparator { lhs, rhs -> lhs.activitySequence[0].compareTo(rhs.activitySequence[0], ignoreCase = true) }))
                        // Set before startTest, because startTest and nextQuestion read
                        // achievementTest.
                        achievementTest = fullTest
                        startTest()

                    }
                }, Consumer<Throwable> {
                    it.printStackTrace()
                    Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                    finish()
                })
    }

    /**
     * The test is stored as JSON together with its answers map, so questions answered before
     * recreation are skipped afterwards.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (achievementTest != null) {
            val gson = Gson()
            outState.putString("test", gson.toJson(achievementTest, AchievementTest::class.java))
        }
        outState.putInt("currentQuestion", currentQuestion)
        outState.putInt("progress", achievementProgress)
        outState.putInt("subProgress", subProgress)
        outState.putSerializable("typeCounts", typeCounts)
        outState.putSerializable("lastType", lastType)
        super.onSaveInstanceState(outState)
    }

    /**
     * The answered question is identified by the first correct word key, or by the first incorrect
     * one when none is correct, so at least one list must be non-empty. The answer is stored
     * before nextQuestion so that its skip loop moves past this question.
     */
    override fun finishCurrentActivity(correctWordKeys: ArrayList<VoxyString>, incorrectWordKeys: ArrayList<VoxyString>, type: EActivityType) {
        val stringKey = if (correctWordKeys.size > 0) correctWordKeys[0].key else incorrectWordKeys[0].key
        achievementTest!!.answers!![stringKey] = correctWordKeys.size > 0
        nextQuestion(stringKey, correctWordKeys.size > 0)
    }


    /**
     * The test only advances through the word-key overload above; these other callbacks are
     * ignored.
     */
    override fun finishCurrentActivity(correct: Int, incorrect: Int, type: EActivityType) {}

    override fun finishCurrentActivity(correct: Int, incorrect: Int, type: EActivityType, extra: ActivityCompleteInfo) {}

    override fun finishCurrentActivity(correctWordKeys: ArrayList<VoxyString>, incorrectWordKeys: ArrayList<VoxyString>, type: EActivityType, extra: ActivityCompleteInfo) {}

    override fun showWordList(word: String) {
        //DO nothing
    }

    override fun setCorrectStrings(correctStrings: ArrayList<String>) {
    }


    /**
     * key is null only on the first call from startTest, when there is nothing to post.
     */
    private fun nextQuestion(key: String?, correct: Boolean) {
        var lastActivityType: String? = null
        // Skip questions that are already answered
        while (currentQuestion < achievementTest!!.questions.size && achievementTest!!.answers!!.containsKey(achievementTest!!.questions[currentQuestion].stringKey)) {
            if (lastActivityType != null && lastActivityType != achievementTest!!.questions[currentQuestion].activitySequence[0]) {
                achievementProgress++
            }
            lastActivityType = achievementTest!!.questions[currentQuestion].activitySequence[0]
            currentQuestion++
        }
        // completed is true when the loop has run past the last question, which makes the post go
        // on to fetch the next unit and show the completion screen.
        if (key != null) setAchievementQuestionComplete(trackId, key, correct,
                currentQuestion == achievementTest!!.questions.size)
        if (currentQuestion < achievementTest!!.questions.size) {
            val nextType = EActivityType.getTypeForSlug(achievementTest!!.questions[currentQuestion].activitySequence[0])
            // Moving into a new type raises achievementProgress and restarts subProgress, while
            // staying in the same type raises subProgress. The first question, with lastType null,
            // changes neither.
            if (lastType != null) {
                if (lastType.toString() != nextType.toString()) {
                    achievementProgress++
                    subProgress = 0
                } else subProgress++
            }
            // resourceId resolves through getResourceId to the id of the question now at
            // currentQuestion. Any type not listed returns without replacing the shown fragment.
            currentFragment = when (nextType) {
                EActivityType.WORDMATCH -> WordMatchFragment.newInstance(resourceId)
                EActivityType.VOCABQUIZ -> QuizActivityFragment.newInstance(resourceId)
                EActivityType.MISSINGWORDS -> SpellingActivityFragment.newInstance(resourceId)
                EActivityType.READING_COMPREHENSION -> ResourceFragment.newInstance(EResourceType.ARTICLE, false)
                EActivityType.WORDSCRAMBLE -> WordScrambleFragment.newInstance(resourceId)
                EActivityType.MEMORYGAME -> MemoryGameFragment.newInstance()
                EActivityType.SENTENCE_MIX -> SentenceMixFragment.newInstance(resourceId)
                EActivityType.AUDIO_MATCH -> AudioMatchFragment.newInstance(resourceId)
                EActivityType.IMAGETAGGER -> ImageTaggerFragment.newInstance(resourceId)
                EActivityType.LISTENINGCOMP -> ResourceFragment.newInstance(EResourceType.ARTICLE, true)
                else -> return
            }
            currentFragment!!.letChildrenControl = false
            currentFragment!!.test = true

            // A start event is fired only when the type differs from the previous question's, so
            // once per run of same-type questions.
            if (lastType !== nextType) {
                VoxyApiHelper.fireStartActivity(UserEventStartActivity(this, nextType, "medium", trackId, currentQuestion, "", "24", "", "guide", "AchievementTestResource", intent.getStringExtra("goalId"), true))
            }
            currentFragment!!.setActivityPosition(achievementProgress)
            // Example: three unanswered wordmatch questions give an entry of 2, so subProgress 0,
            // 1 and 2 shows 0, 50 and 100. A type with a single question has entry 0, and the
            // check avoids dividing by it.
            currentFragment!!.setProgressFromParent(if (typeCounts[nextType.toString()] == 0) 0 else subProgress * 100 / typeCounts[nextType.toString()]!!)
            lastType = nextType
            val prevFragment = supportFragmentManager.findFragmentByTag("current") as VoxyActivityFragment?
            val transaction = supportFragmentManager.beginTransaction()
            if (prevFragment != null) {
                // Copying the previous fragment's start time and counters keeps the elapsed time
                // running across questions instead of restarting at each one.
                currentFragment!!.currentStartTime = prevFragment.currentStartTime
                currentFragment!!.minuteCounter = prevFragment.minuteCounter
                currentFragment!!.secondCounter = prevFragment.secondCounter
                transaction.remove(prevFragment)
            }
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            transaction.replace(R.id.fragcontainer, currentFragment!!, "current")
            // commitAllowingStateLoss lets the swap go through even when it runs from the
            // test-loading callback after state has been saved, where commit would throw.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Each answer is posted as 1 for correct and 0 for wrong. Only for the final answer does
     * success lead on to the next unit and failure close the test; a failed earlier post is only
     * logged.
     */
    private fun setAchievementQuestionComplete(trackId: String, key: String?, correct: Boolean, completed: Boolean) {
        scheduleIOUI(AppController.get().client
                .setAchievementQuestionComplete(trackId, key, if (correct) 1 else 0, completed))
                .subscribe(Consumer {
                    if (completed)
                        scheduleIOUI(AppController.get().client.attemptAutoAssignNextUnit())
                                .subscribe(
                                        Consumer { unit -> onAttemptAutoAssignNextUnitLoadedEvent(unit) },
                                        Consumer<Throwable> { onFinalAnswerFailed(it) })
                }, Consumer<Throwable> { if (completed) onFinalAnswerFailed(it) else it.printStackTrace() })
    }

    /** The test can't be completed now: the user is told so, and the test closes, as a failed load does. */
    private fun onFinalAnswerFailed(error: Throwable) {
        error.printStackTrace()
        Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * unit is null when startTest finds every question already answered. The completion fragment
     * gets the test, the Goal passed in the intent under real_goal, and the unit; its tag is not
     * current, so later lookups of current find nothing.
     */
    fun onAttemptAutoAssignNextUnitLoadedEvent(unit: HashMap<String, String>?) {
        val prevFragment = supportFragmentManager.findFragmentByTag("current") as VoxyActivityFragment?
        val transaction = supportFragmentManager.beginTransaction()
        if (prevFragment != null) transaction.remove(prevFragment)
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
        transaction.replace(R.id.fragcontainer, AchievementTestCompleteFragment.createInstance(achievementTest, intent.extras!!.get("real_goal") as Goal, unit), "achievement_fragment")
        transaction.commitAllowingStateLoss()
    }

    override fun getGAName(): String {
        return " - Achievement Test"
    }

    /**
     * Valid only while currentQuestion is inside the list, which nextQuestion checks before
     * building a fragment.
     */
    override fun getResourceId(): String {
        return achievementTest!!.questions[currentQuestion].id
    }

    override fun getCorrectStrings(): ArrayList<String> {
        return correctStrings
    }

    /**
     * Only the current question's string is served, so each fragment works on a single word.
     */
    override fun getAllStrings(): List<VoxyString> {
        return listOf(achievementTest!!.questions[currentQuestion].string!!)
    }

    /**
     * Counts unanswered questions per type as the count minus one. When none remain, the
     * completion screen is shown at once with no unit and nothing is posted.
     */
    private fun startTest() {
        achievementTest!!.questions.filterNot { achievementTest!!.answers!!.containsKey(it.stringKey) }
                .forEach { typeCounts[it.activitySequence[0]] = if (typeCounts[it.activitySequence[0]] == null) 0 else typeCounts[it.activitySequence[0]]!! + 1 }
        if (typeCounts.size == 0) {
            onAttemptAutoAssignNextUnitLoadedEvent(null)
            return
        }
        nextQuestion(null, false)
    }

    override fun getAllPossibleDistractors(): List<VoxyString>? {
        return allStrings!!
    }

    /**
     * Fragments asking for the difficulty during the test always get hard.
     */
    override fun getDifficulty(): String {
        return "hard"
    }

    /**
     * The pause screen is added on top in R.id.frame and put on the back stack, so Back removes it
     * as well.
     */
    fun showPause() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
        transaction.add(R.id.frame, AchievementTestPauseFragment(), "pause")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onClick(v: View) {
        showPause()
    }

    override fun onQuit() {
        finish()
    }


    /**
     * Removes the pause overlay, if present, and tells the shown activity fragment to continue.
     */
    override fun onResumeTest() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
        val f = supportFragmentManager.findFragmentByTag("pause")
        if (f != null) transaction.remove(f)
        transaction.commit()
        currentFragment!!.resumeFromParent()
    }

    override fun onDismiss(dialog: DialogInterface) {

    }

    /**
     * Overridden with an empty body, so calls to setTitle change nothing; the toolbar title is set
     * in onCreate through supportActionBar.
     */
    override fun setTitle(title: CharSequence) {

    }
}
