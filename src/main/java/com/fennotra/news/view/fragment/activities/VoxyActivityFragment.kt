/*
 * Base fragment for exercise screens whose host activity supplies, through ActivityHandler, the
 * resource id, difficulty, answered strings and candidate distractors. onCreateView builds a
 * shared frame with a progress bar and, in test mode, a timer, then places the subclass view from
 * getActivityView inside it. The config section chosen by activityType, merged for the host's
 * difficulty, sets how many strings getStrings returns, the strike count and how getDistractors
 * fills its slots. Quiz state is written to the Bundle in onSaveInstanceState and read back in
 * onCreate, with VoxyString values stored as Gson JSON. A background thread counts seconds and
 * minutes while continueThread is true and it is still the registered timerThread.
 */
package com.fennotra.news.view.fragment.activities

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.datalayer.ResourceHelper
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.ActivityConfig
import com.fennotra.news.model.DifficultyLevel
import com.fennotra.news.model.DistractorItem
import com.fennotra.news.model.Quiz
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.activity.AchievementTestActivity
import com.fennotra.news.view.fragment.VoxyFragment
import com.fennotra.news.view.units.vpa.VpaActivity

import java.util.Arrays
import java.util.Collections
import java.util.Date

/**
 * Subclasses supply activityType, getActivityView and getActivityDescription. Several getters cast
 * the host to ActivityHandler without a check, so any other host makes them throw
 * ClassCastException.
 */
abstract class VoxyActivityFragment : VoxyFragment() {

    /**
     * Chooses which section of the cached activity config applies; see activityConfig.
     */
    abstract val activityType: Vars.EActivityType

    /**
     * Returns null unless a subclass overrides it; nothing in this class calls it.
     */
    open fun getWordIds(): Array<String>? = null

    // Members that the exercise fragments of the current generation (ResourceFragment,
    // AudioMatchFragment) read: the host's resource, its quiz, audio, title and body.
    /** True in the level test (VpaActivity), whose sections' questions the fragment answers. */
    val vpa: Boolean get() = activity is VpaActivity
    /**
     * Cache behind resourceHelper; it stays null until a resource id is available.
     */
    private var helper: ResourceHelper? = null
    /**
     * Reuses the cached helper or builds one from resourceId. While no host is attached this
     * yields null and stores null, so a later access tries again.
     */
    val resourceHelper: ResourceHelper?
        get() = helper ?: resourceId?.let { ResourceHelper(it) }.also { helper = it }
    /**
     * Builds a new list from the helper's quizzes on every access.
     */
    val quizzes: List<Quiz>? get() = resourceHelper?.getQuiz()?.toList()
    val audio: String? get() = resourceHelper?.getAudio()
    /**
     * Title and body fall back to an empty string when no helper can be built.
     */
    val title: String get() = resourceHelper?.getTitle() ?: ""
    val body: String get() = resourceHelper?.getBody() ?: ""

    /**
     * Passes resourceHelper with !!, so this overload throws if the fragment has no host activity.
     */
    open fun getDistractors(string: VoxyString, testStrings: ArrayList<VoxyString>): List<DistractorItem> =
        getDistractors(string, testStrings, resourceHelper!!)

    /**
     * The returned view is inserted at index 0 of activityLayoutContainer, below the container's
     * other children.
     */
    abstract fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    abstract fun getActivityDescription(context: Context): String

    /**
     * When false, setProgress(value) calls are ignored and only setProgressFromParent moves the
     * bar. The flag survives recreation through the saved state.
     */
    var letChildrenControl = true

    /**
     * Null while detached; otherwise read from the host cast to ActivityHandler.
     */
    private val resourceId: String?
        get() {
            var result: String? = null
            if (activity != null) {
                result = (activity as ActivityHandler).resourceId
            }
            return result
        }

    /**
     * When true, onCreateView adds the timer and pausing goes through
     * AchievementTestActivity.showPause.
     */
    var test = false
    /**
     * Epoch milliseconds of the first timer start; 0 means the timer has not started, and later
     * starts keep the first value.
     */
    var currentStartTime = 0L
    /**
     * Written by the timer thread; minuteCounter stops rising at 59.
     */
    var secondCounter = 0
    var minuteCounter = 0
    /**
     * Activity index from setActivityPosition, also the bar's first value before progress is
     * applied.
     */
    protected var position: Int = 0
    protected var progressBar: ProgressBar? = null

    protected var currentQuestion: Int = 0
    protected var currentString: VoxyString? = null
    /**
     * Saved and restored with the other quiz state; compare with strikeCount from the difficulty
     * level.
     */
    protected var strikes: Int = 0
    /**
     * Each list is saved as one JSON string per element and appended back on restore.
     */
    protected var testStrings = ArrayList<VoxyString>()
    var correctKeys = ArrayList<VoxyString>()
    var incorrectKeys = ArrayList<VoxyString>()

    /**
     * Saved directly as an Integer ArrayList.
     */
    protected var incorrectIds = ArrayList<Int>()

    protected var questionText: String? = ""
    protected var answerStrings: ArrayList<String>? = ArrayList()

    /**
     * Reads the cache on every access and maps the type to a config section. For example WORDMATCH
     * gives wordmatch and VOXYTALKY gives quizzes. BUBBLEGAME and BUBBLEGAMEDEF share bubblegame,
     * and any unlisted type falls to imagetagger.
     */
    val activityConfig: ActivityConfig?
        get() {
            val ret: ActivityConfig?
            val activityConfig = AppController.get().cacheManager.activityConfig
            when (activityType) {
                Vars.EActivityType.WORDMATCH -> ret = activityConfig.wordmatch
                Vars.EActivityType.VOXYTALKY -> ret = activityConfig.quizzes
                Vars.EActivityType.VOCABQUIZ -> ret = activityConfig.flashcard
                Vars.EActivityType.MISSINGWORDS -> ret = activityConfig.missingwords
                Vars.EActivityType.READING_COMPREHENSION -> ret = activityConfig.quiz
                Vars.EActivityType.MEMORYGAME -> ret = activityConfig.memorygame
                Vars.EActivityType.SENTENCE_MIX -> ret = activityConfig.sentencejumble
                Vars.EActivityType.WORDSCRAMBLE -> ret = activityConfig.wordscramble

                Vars.EActivityType.AUDIO_MATCH -> ret = activityConfig.audiowordmatch

                Vars.EActivityType.LISTENINGCOMP -> ret = activityConfig.listeningcomprehension

                Vars.EActivityType.BUBBLEGAME -> ret = activityConfig.bubblegame
                Vars.EActivityType.BUBBLEGAMEDEF -> ret = activityConfig.bubblegame

                Vars.EActivityType.TIMESTAMPQUIZ_ADVANCED -> ret = activityConfig.timestampquizAdvanced
                else -> ret = activityConfig.imagetagger
            }
            return ret
        }

    val difficulty: String
        get() = (activity as ActivityHandler).difficulty


    /**
     * Recomputed on each access from the section's levels merged for the host's difficulty; throws
     * if activityConfig is null.
     */
    val difficultyLevel: DifficultyLevel
        get() = activityConfig!!.difficultyLevels.getMerged(difficulty)

    private val correctStrings: ArrayList<String>
        get() = (activity as ActivityHandler).getCorrectStrings()

    val allStrings: List<VoxyString>
        get() = (activity as ActivityHandler).getAllStrings()

    private val allPossibleDistractors: List<VoxyString>
        get() = (activity as ActivityHandler).getAllPossibleDistractors()

    /**
     * Filters by the level's stringPOSCriteria and does not require definitions.
     */
    fun getStringsForPos(): ArrayList<VoxyString> {
        return getStrings(difficultyLevel.stringsToShow, false, difficultyLevel.stringPOSCriteria)
    }

    private val distractorTypes: Array<String>?
        get() = difficultyLevel.distractorCriteria

    /**
     * One slot per criteria entry, because getDistractors lets each entry add at most one item.
     * Throws if the level has no criteria.
     */
    val distractorCount: Int
        get() {
            return distractorTypes!!.size
        }

    val strikeCount: Int
        get() {
            return difficultyLevel.strikes
        }

    /**
     * Keys must match restoreState exactly. The VoxyString lists are stored as String arrays of
     * JSON, one element per entry.
     */
    override fun onSaveInstanceState(outState: Bundle) {

        outState.putInt("position", position)
        outState.putInt("currentQuestion", currentQuestion)
        outState.putInt("progress", progress)
        outState.putInt("strikes", strikes)

        val gson = Gson()
        outState.putBoolean("test", test)
        outState.putBoolean("letChildrenControl", letChildrenControl)
        outState.putString("currentString", gson.toJson(currentString, VoxyString::class.java))
        outState.putLong("currentStartTime", currentStartTime)
        outState.putIntegerArrayList("incorrectIds", incorrectIds)
        outState.putString("questionText", questionText)
        outState.putStringArrayList("answerStrings", answerStrings)
        outState.putInt("minuteCounter", minuteCounter)
        outState.putInt("secondCounter", secondCounter)

        val testStringsState = arrayOfNulls<String>(testStrings.size)
        for (i in testStringsState.indices)
            testStringsState[i] = gson.toJson(testStrings[i], VoxyString::class.java)
        outState.putStringArray("testStrings", testStringsState)

        val correctKeysState = arrayOfNulls<String>(correctKeys.size)
        for (i in correctKeysState.indices)
            correctKeysState[i] = gson.toJson(correctKeys[i], VoxyString::class.java)
        outState.putStringArray("correctKeys", correctKeysState)

        val incorrectKeysState = arrayOfNulls<String>(incorrectKeys.size)
        for (i in incorrectKeysState.indices)
            incorrectKeysState[i] = gson.toJson(incorrectKeys[i], VoxyString::class.java)
        outState.putStringArray("incorrectKeys", incorrectKeysState)

        super.onSaveInstanceState(outState)
    }

    /**
     * Appends to the lists instead of replacing them, so it relies on running in onCreate while
     * they are still empty. Missing keys read back as 0, false or null.
     */
    private fun restoreState(savedInstanceState: Bundle?) {

        if (savedInstanceState != null) {

            minuteCounter = savedInstanceState.getInt("minuteCounter")
            secondCounter = savedInstanceState.getInt("secondCounter")
            test = savedInstanceState.getBoolean("test")
            letChildrenControl = savedInstanceState.getBoolean("letChildrenControl")
            position = savedInstanceState.getInt("position")
            currentQuestion = savedInstanceState.getInt("currentQuestion")
            progress = savedInstanceState.getInt("progress")
            strikes = savedInstanceState.getInt("strikes")

            val gson = Gson()
            // A null or missing entry gives a null currentString.
            currentString = gson.fromJson(savedInstanceState.getString("currentString"), VoxyString::class.java)
            currentStartTime = savedInstanceState.getLong("currentStartTime")
            questionText = savedInstanceState.getString("questionText")
            answerStrings = savedInstanceState.getStringArrayList("answerStrings")

            // A missing array is treated as empty.
            for (testStringState in savedInstanceState.getStringArray("testStrings") ?: arrayOf())
                testStrings.add(gson.fromJson(testStringState, VoxyString::class.java))

            for (correctKeyState in savedInstanceState.getStringArray("correctKeys") ?: arrayOf())
                correctKeys.add(gson.fromJson(correctKeyState, VoxyString::class.java))

            val incorrectKeysState = savedInstanceState.getStringArray("incorrectKeys")
            if (incorrectKeysState != null) {
                for (i in incorrectKeysState.indices) {
                    val incorrectKeyState = incorrectKeysState[i]
                    val incorrect = gson.fromJson(incorrectKeyState, VoxyString::class.java)
                    this.incorrectKeys.add(incorrect)
                }
            }
        }
    }

    /**
     * resourceId!! throws if no host is attached at this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity!!.title = ResourceHelper(resourceId!!).getTitle()
    }


    /**
     * State is restored here, before onCreateView, because onCreateView reads test to decide
     * whether to add the timer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null)
            restoreState(savedInstanceState)
    }

    /**
     * Clearing both fields ends the timer loop at its next check, which can come up to a second
     * later, after the current sleep.
     */
    override fun onDestroy() {
        continueThread = false
        timerThread = null
        super.onDestroy()
    }

    fun setActivityPosition(activityIndex: Int) {
        this.position = activityIndex
    }

    /**
     * The bar first shows position and is then animated to progress through the parent path, which
     * ignores letChildrenControl.
     */
    private fun addProgressBar(view: View) {
        progressBar = view.findViewById(R.id.activity_progress) as ProgressBar
        progressBar!!.setProgress(position)
        progressBar!!.setVisibility(View.VISIBLE)
        setProgressFromParent(progress)
    }

    /**
     * The timer is inserted as the first child of the root before the progress bar is wired and
     * the subclass view is added.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.activity_layout, container, false)

        if (test)
            addTimer(view)

        addProgressBar(view)

        val subView = getActivityView(inflater, container, savedInstanceState)
        val wrapper = view.findViewById(R.id.activityLayoutContainer) as RelativeLayout
        wrapper.addView(subView, 0)

        return view
    }

    private var timerWrapper: View? = null

    /**
     * Inserts the timer layout as the root's first child with a 48dp height converted to pixels;
     * at a density of 2.0 that is 96px. The root must be a ViewGroup.
     */
    private fun addTimer(view: View) {

        val timerResId = if (test) R.layout.activity_timer_test else R.layout.activity_timer
        val li = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val timerLayout = li.inflate(timerResId, null, false)

        val heightDp = 48
        val heightPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, heightDp.toFloat(), resources.displayMetrics)

        val timerParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        timerParams.height = heightPx.toInt()
        timerLayout.layoutParams = timerParams
        (view as ViewGroup).addView(timerLayout, 0)

        // One listener serves both buttons. timerButton hides itself, shows the timer wrapper and
        // starts counting, while the other button toggles counting on and off.
        val onClick = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v.id == R.id.timerButton) {
                    v.visibility = View.GONE
                    timerWrapper!!.visibility = View.VISIBLE
                    startActivityTimer()
                } else {
                    // Setting false lets the running thread leave its loop. Setting true starts a
                    // fresh thread, and any older thread exits because it is no longer
                    // timerThread.
                    continueThread = !continueThread
                    if (!continueThread) {

                        if (test) {
                            val parentActivity = activity as AchievementTestActivity
                            parentActivity.showPause()

                        } else {
                            (v as ImageButton).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.timer_play_state))
                        }
                    } else {
                        startActivityTimer()
                        (v as ImageButton).setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.timer_pause_state))
                    }
                }
            }
        }

        timerLayout.findViewById<View>(R.id.timerButton).setOnClickListener(onClick)
        timerLayout.findViewById<View>(R.id.timerPlayPauseButton).setOnClickListener(onClick)

        // Looked up on the root after the timer layout is attached; the click handler uses it with
        // !!.
        timerWrapper = view.findViewById(R.id.timerWrapper)

        // Goes through the child path, so it has no effect when letChildrenControl is false.
        setProgress(progress)
    }

    /**
     * Lets the parent resume after showPause, starting a new thread when counting turns on.
     * Calling it while counting is running pauses instead.
     */
    fun resumeFromParent() {
        continueThread = !continueThread
        if (continueThread)
            startActivityTimer()
    }


    fun setProgress(value: Int) {
        if (letChildrenControl)
            setProgress(value, true)
    }

    fun setProgressFromParent(value: Int) {
        setProgress(value, true)
    }

    /**
     * Stores the value even before the bar exists, so addProgressBar can apply it later. Every
     * caller in this class passes animate as true, so the bar is animated from its current value.
     */
    private fun setProgress(value: Int, animate: Boolean) {
        progress = value
        if (progressBar != null) {
            if (animate)
                ObjectAnimator.ofInt(progressBar, "progress", progress).start()
            else
                progressBar!!.progress = progress
        }
    }

    /**
     * Loops only while continueThread is true and this thread is still timerThread, so a replaced
     * thread stops on its own. Once more than a second has passed since currentStartTime, each
     * pass adds one second and then sleeps one second. At 59:59 the next tick sets the seconds to
     * 0, leaves the minutes at 59 and stops the loop. Exceptions from sleep are ignored.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            while (continueThread && Thread.currentThread() === timerThread) {
                val now = Date()
                if (now.time - currentStartTime > 1000) {
                    secondCounter++
                    if (secondCounter > 59) {
                        secondCounter = 0
                        if (minuteCounter < 59) {
                            minuteCounter++
                        } else {
                            continueThread = false
                        }
                    }
                }
                try {
                    Thread.sleep(1000)
                } catch (e: Exception) {
                }

            }
        }
    }

    /**
     * Shared between the UI thread and the timer thread; true while counting.
     */
    private var continueThread = false
    private var progress: Int = 0
    /**
     * Volatile so the loop's identity check sees which thread was started most recently.
     */
    @Volatile
    private var timerThread: Thread? = null

    /**
     * Starts a new thread on every call without stopping the previous one; the previous thread
     * exits at its next check because it is no longer timerThread.
     */
    private fun startActivityTimer() {
        continueThread = true
        if (currentStartTime == 0L)
            currentStartTime = System.currentTimeMillis()
        timerThread = Thread(timerRunnable)
        timerThread!!.start()
    }

    /**
     * Both public overloads take the count from the level's stringsToShow.
     */
    fun getStrings(requireDefinitions: Boolean): ArrayList<VoxyString> {
        return getStrings(difficultyLevel.stringsToShow, requireDefinitions, null)
    }

    fun getStrings(partOfSpeech: Array<String>): ArrayList<VoxyString> {
        return getStrings(difficultyLevel.stringsToShow, false, partOfSpeech)
    }

    /**
     * The first pass takes strings whose key is not yet in correctStrings, and the second pass
     * tops up with already answered ones; both passes apply the filters and skip duplicates. With
     * a count of 3, strings A, B, C and D, and only A unanswered, the first pass gives A and the
     * second adds B and C. The result is then sorted by where each string first appears in the
     * body.
     */
    private fun getStrings(numberOfStrings: Int, requireDefinitions: Boolean, partOfSpeech: Array<String>?): ArrayList<VoxyString> {

        // Turns the criteria into a list for contains checks; null means no part-of-speech filter.
        val partsOfSpeech: List<String>? = if (partOfSpeech != null) Arrays.asList(*Arrays.copyOf(partOfSpeech, partOfSpeech.size)) else null

        val resultStrings = ArrayList<VoxyString>()
        val allStrings = allStrings

        var j = 0

        // strings that are not yet answered correctly come first
        while (j < allStrings.size && resultStrings.size < numberOfStrings) {
            if (!correctStrings.contains(allStrings[j].key) && (partsOfSpeech == null || partsOfSpeech.contains(allStrings[j].pos)) && !resultStrings.contains(allStrings[j]) && requireDefHelper(requireDefinitions, allStrings[j])) {
                resultStrings.add(allStrings[j])
            }
            j++
        }

        if (resultStrings.size < numberOfStrings) {
            j = 0
            while (j < allStrings.size && resultStrings.size < numberOfStrings) {
                if ((partsOfSpeech == null || partsOfSpeech.contains(allStrings[j].pos)) && !resultStrings.contains(allStrings[j]) && requireDefHelper(requireDefinitions, allStrings[j])) {
                    resultStrings.add(allStrings[j])
                }
                j++
            }
        }

        // Lowercases the body once so the comparison ignores case.
        val word = ResourceHelper(resourceId!!).getBody().lowercase()
        // orders the strings by where they first appear in the body
        val comparator = object : Comparator<VoxyString> {
            override fun compare(lhs: VoxyString, rhs: VoxyString): Int {
                // Strings missing from the body have index -1 and sort ahead of every string that
                // is found.
                return word.indexOf(lhs.text.toString().lowercase()) - word.indexOf(rhs.text.toString().lowercase())
            }
        }
        Collections.sort(resultStrings, comparator)

        return resultStrings
    }

    /**
     * True when definitions are not required or the string's definition is non-empty.
     */
    private fun requireDefHelper(requireDefinitions: Boolean, string: VoxyString): Boolean {
        return !requireDefinitions || string.definition != null && string.definition!!.length > 0
    }


    /**
     * Walks the criteria in order, and each entry adds at most one distractor. A named type takes
     * the string's first distractor of that type not yet chosen. "random" builds a new item from a
     * shuffled candidate that is not in testStrings, not the string itself and whose text is not
     * already used. Leftover slots are filled from the string's own distractors, then with one
     * from each other string. The result can be shorter than the count if these sources run out.
     */
    open fun getDistractors(string: VoxyString, testStrings: ArrayList<VoxyString>, resourceHelper: ResourceHelper): List<DistractorItem> {
        val distractorTypeOrder = distractorTypes
        val finalCount = distractorCount
        val distractorObjects = ArrayList<DistractorItem>()

        if (distractorTypeOrder != null) {
            for (distractorType in distractorTypeOrder) {

                if (distractorType != "random") {
                    val distractors = string.distractors.getByType(distractorType)
                    for (j in distractors.indices) {
                        if (distractorObjects.size >= finalCount) {
                            break
                        }
                        if (!distractorObjects.contains(distractors[j])) {
                            distractorObjects.add(distractors[j])
                            break
                        }
                    }
                } else {

                    val possibleDistractors = allPossibleDistractors
                    // Shuffled so the random pick varies from call to call.
                    VoxyString.shuffle(possibleDistractors)

                    for (possibleDistractor in possibleDistractors) {
                        if (!testStrings.contains(possibleDistractor)) {

                            // Rebuilt for each candidate, so it includes items added by earlier
                            // criteria.
                            val chosenTexts = ArrayList<String?>()
                            for (obj in distractorObjects) {
                                chosenTexts.add(obj.text)
                            }

                            if (!chosenTexts.contains(possibleDistractor.text)) {
                                if (string != possibleDistractor) {
                                    if (distractorObjects.size < finalCount) {
                                        val item = DistractorItem()
                                        item.audioUrl = resourceHelper.getAudioUrlForString(possibleDistractor)
                                        item.text = possibleDistractor.text

                                        distractorObjects.add(item)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Fills the remaining slots from every distractor of the string itself.
        if (distractorObjects.size < finalCount) {
            for (distractor in string.distractors.all) {
                if (!distractorObjects.contains(distractor)) {
                    distractorObjects.add(distractor)
                }
                if (distractorObjects.size >= finalCount) {
                    break
                }
            }
        }

        // at most one distractor is taken from each other string
        if (distractorObjects.size < finalCount) {
            // The order of the contributing strings is shuffled, and the target string is skipped.
            val possibleDistractors = allPossibleDistractors
            VoxyString.shuffle(possibleDistractors)
            for (possibleDistractor in possibleDistractors) {
                if (string != possibleDistractor) {
                    for (distractor in possibleDistractor.distractors.all) {
                        if (!distractorObjects.contains(distractor)) {
                            distractorObjects.add(distractor)
                            break
                        }
                    }
                    if (distractorObjects.size >= finalCount) {
                        break
                    }
                }
            }
        }

        return distractorObjects
    }

    companion object {

        /**
         * Searches the lowercased body for the keyword with a leading space and a space, comma,
         * period, "!", "?" or quote after it, then for a quote before it. The +1 moves past the
         * leading character. For "the cat sat." and "cat", " cat " is at 3, so the result is 4. A
         * result below 2, including a match at 1, is replaced by a search after CRLF, and failing
         * that by a plain substring search. For "the", that plain search gives 0; a keyword absent
         * everywhere gives -1.
         */
        fun getIndexForKeyword(oldBody: StringBuilder, oldKeyword: String): Int {
            val wordOrder = oldBody.toString().lowercase()
            var body = StringBuilder(wordOrder)
            var keyword = oldKeyword.lowercase()
            var index = body.indexOf(" " + keyword + " ") + 1
            if (index < 1)
                index = body.indexOf(" " + keyword + ",") + 1

            if (index < 1)
                index = body.indexOf(" " + keyword + ".") + 1

            if (index < 1)
                index = body.indexOf(" " + keyword + "!") + 1

            if (index < 1)
                index = body.indexOf(" " + keyword + "?") + 1

            if (index < 1)
                index = body.indexOf(" " + keyword + "\"") + 1

            if (index < 1)
                index = body.indexOf("\"" + keyword) + 1

            if (index < 2) {
                index = body.indexOf("\r\n" + keyword) + 2
                if (index < 2)
                    index = -1
            }

            if (index < 1)
                index = -1

            if (index == -1) {
                if (body.indexOf(keyword) == 0)
                    index = 0
                else
                    index = body.indexOf(keyword)
            }
            return index
        }
    }
}
