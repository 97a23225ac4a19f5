/*
 * Runs an audio matching exercise. A WebView shows a story in which each test string is wrapped in
 * a hidden div, and for each string in turn the learner taps up to five sound buttons, each
 * playing one candidate's audio, then confirms a choice. nextQuestion advances currentQuestion,
 * highlights the string through JavaScript, builds the candidates, tags the buttons with their
 * texts and creates one ExoPlayer per text; touches play the tagged player and the continue button
 * grades the selection. Correct or struck-out answers go into correctKeys or incorrectKeys, and
 * delayed Runnables call nextQuestion again until every string is done and the hosting
 * ActivityHandler is told to finish. Candidates, button tags, selection and listening state are
 * saved in the instance Bundle, so a recreated fragment rebuilds the same question instead of
 * starting a new one.
 */
package com.fennotra.news.view.fragment.activities

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.datalayer.StringAudio
import com.fennotra.news.mixin.ToResearchAMFException
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.audioPlayer.AudioPlayer
import com.fennotra.news.mixin.audioPlayer.PlayerListener
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.clearQuery
import com.fennotra.news.mixin.colorFilter
import com.fennotra.news.mixin.fixHttp
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.json
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.model.DistractorItem
import com.fennotra.news.model.VoxyString

import io.realm.Realm

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import timber.log.Timber

/**
 * Listens for clicks on the continue button and for touches on the sound buttons, so playback
 * starts as soon as a finger goes down.
 */
class AudioMatchFragment : VoxyActivityFragment(), View.OnClickListener, View.OnTouchListener {

    private lateinit var mWebView: WebView
    private lateinit var mBtnContinue: Button
    /**
     * Each visible sound button's tag holds the text of the candidate it plays; a question with
     * fewer than five candidates hides the unused buttons.
     */
    private lateinit var mSoundOne: ImageButton
    private lateinit var mSoundTwo: ImageButton
    private lateinit var mSoundThree: ImageButton
    private lateinit var mSoundFour: ImageButton
    private lateinit var mSoundFive: ImageButton

    /**
     * Loading spinners paired by position with the sound buttons; each is hidden once the player
     * for its slot reports ready or an error.
     */
    private lateinit var mActivityOne: ProgressBar
    private lateinit var mActivityTwo: ProgressBar
    private lateinit var mActivityThree: ProgressBar
    private lateinit var mActivityFour: ProgressBar
    private lateinit var mActivityFive: ProgressBar

    /**
     * Main-looper handler that runs the delayed Runnables which advance to the next question.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by candidate text, the same value stored in a button's tag, so a touched button's tag
     * looks up its player directly.
     */
    private val mediaPlayers = HashMap<String?, ExoPlayer>()
    /**
     * Maps each player to its 1-based button slot; the value is 0 when no visible button carries
     * the player's text.
     */
    private val mediaPlayersOrder = HashMap<ExoPlayer, Int>()

    /**
     * Candidates for the current question, with the correct item added last before shuffling; null
     * until a question is prepared, and onViewCreated uses null to decide whether to start the
     * first question.
     */
    private var distractors: MutableList<DistractorItem>? = null

    override fun getWordIds() = arrayOf<String>()

    /**
     * Gates onTouch; set true once the buttons are populated for a question or restored.
     */
    private var shouldListen: Boolean = false

    override val activityType: Vars.EActivityType get() = Vars.EActivityType.AUDIO_MATCH

    /**
     * The continue button starts disabled and is enabled by the first sound-button touch, so a
     * grade always follows a selection.
     */
    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.audio_match, container, false)

        mBtnContinue = view.findViewById(R.id.btn_continue)
        mBtnContinue.setOnClickListener(this)
        mBtnContinue.isEnabled = false
        mSoundOne = view.findViewById(R.id.ibtn_sound_one)
        mSoundOne.setOnTouchListener(this)
        mSoundTwo = view.findViewById(R.id.ibtn_sound_two)
        mSoundTwo.setOnTouchListener(this)
        mSoundThree = view.findViewById(R.id.ibtn_sound_three)
        mSoundThree.setOnTouchListener(this)
        mSoundFour = view.findViewById(R.id.ibtn_sound_four)
        mSoundFour.setOnTouchListener(this)
        mSoundFive = view.findViewById(R.id.ibtn_sound_five)
        mSoundFive.setOnTouchListener(this)

        mActivityOne = view.findViewById(R.id.activity_one)
        mActivityTwo = view.findViewById(R.id.activity_two)
        mActivityThree = view.findViewById(R.id.activity_three)
        mActivityFour = view.findViewById(R.id.activity_four)
        mActivityFive = view.findViewById(R.id.activity_five)
        mWebView = view.findViewById(R.id.webview)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A Bundle is only present when the fragment is recreated; the question is then rebuilt
        // from the saved state instead of drawn again.
        if (savedInstanceState != null) {
            shouldListen = savedInstanceState.getBoolean("shouldListen")
            selectedId = savedInstanceState.getInt("selectedId")
            try {
                // With nothing selected, selectedId is 0, findViewById returns null and the
                // resulting NullPointerException is caught and reported.
                requireView().findViewById<View>(selectedId).requestFocus()
            } catch (e: NullPointerException) {
                FirebaseCrashlytics.getInstance().recordException(ToResearchAMFException(e))
            }
            // Each saved key is a candidate's text, stored alongside its JSON by
            // onSaveInstanceState.
            val distractorKeys = savedInstanceState.getStringArrayList("distractorKeys")
            distractors = ArrayList()

            distractorKeys?.let {
                for (distractorKey in it) {
                    savedInstanceState.getString(distractorKey)?.let {
                        distractors?.add(
                            json.decodeFromString<DistractorItem>(
                                it
                            )
                        )
                    }
                }
            }
            // Tags must be restored before createMediaPlayers, which finds each player's slot by
            // matching button tags.
            createSoundButtonTags(savedInstanceState)

            // currentQuestion already points one past the highlighted string, hence the minus one;
            // createWebView below reloads the page, so the call waits 1000 ms.
            postDelayed(1000) {
                mWebView.loadUrl("javascript:highlightCurrent('" + (currentQuestion - 1) + "')")
            }
            distractors?.let { createMediaPlayers(it) }
            shouldListen = true
        }

        // testStrings must be loaded before nextQuestion indexes them and before createWebView
        // wraps them in the body.
        testStrings = getStrings(false)

        // Only a fresh fragment starts a question here; a restored one keeps the candidates it
        // rebuilt above.
        if (distractors == null) {
            nextQuestion()
        }

        createWebView()
    }

    /**
     * Nothing about the question is saved while distractors is null, so a fragment recreated
     * before its first question starts fresh.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        distractors?.let { currentDistractors ->
            val keys = ArrayList<String?>()
            for (distractor in currentDistractors) {
                outState.putString(distractor.text, json.encodeToString(distractor))
                keys.add(distractor.text)
            }
            outState.putStringArrayList("distractorKeys", keys)
            // Tags 1 to 3 are always saved; 4 and 5 only when there are that many candidates. With
            // 4 candidates soundTag5 is absent, reads back as null on restore, and hides the fifth
            // button.
            outState.putString("soundTag1", mSoundOne.tag.toString())
            outState.putString("soundTag2", mSoundTwo.tag.toString())
            outState.putString("soundTag3", mSoundThree.tag.toString())

            if (currentDistractors.size > 3) {
                outState.putString("soundTag4", mSoundFour.tag.toString())
            }

            if (currentDistractors.size > 4) {
                outState.putString("soundTag5", mSoundFive.tag.toString())
            }

            outState.putInt("selectedId", selectedId)
            outState.putBoolean("shouldListen", shouldListen)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Wraps every test string found in the body in a hidden div whose id is the string's index,
     * which the template's highlight functions target.
     */
    private fun generateBody(body: String): String {
        val builder = StringBuilder(body.capitalize())
        // Longer strings are wrapped first, so "ice cream" is wrapped before "ice". testStrings
        // keeps its order, and each div id is the string's index in it, as currentQuestion uses it.
        for ((i, word) in testStrings.withIndex().sortedWith(compareBy(LongestTextFirstComparator()) { it.value })) {
            val stringIndex = getIndexForKeyword(builder, word.text!!)
            if (stringIndex > -1) {
                // The closing tag goes in first so stringIndex still marks the start when the
                // opening tag is inserted. For "ice" found at 10: "</div>" goes at 13, then the
                // opening div at 10.
                builder.insert(stringIndex + word.text!!.length, "</div>")
                builder.insert(stringIndex, "<div class=\"activity_hidden\" id=\"$i\">")
            }
        }
        builder.insert(0, "<div class=\"start\"></div>")
        // Carriage-return line breaks are converted first, so any remaining blank line written as
        // two newlines becomes a double break; a single newline is left as is.
        return builder.toString().replace("\r\n", "<br>").replace("\n\n", "<br><br>")
    }

    /**
     * Builds the page from the story-template.html asset by replacing its placeholder tokens with
     * colours, the wrapped body and the title.
     */
    private fun createWebView() {
        mWebView.settings.javaScriptEnabled = true
        try {
            // The asset is read line by line and rejoined with newlines, which generateBody's
            // input does not depend on but the template keeps.
            val input = resources.assets.open("story-template.html")
            val reader = BufferedReader(InputStreamReader(input))
            val buffer = StringBuffer()
            var line: String? = reader.readLine()
            while (line != null) {
                buffer.append(line).append("\n")
                line = reader.readLine()
            }
            reader.close()
            var html = buffer.toString()

            // substring(3) drops the first three characters of the colour's string form, leaving
            // RRGGBB for a value in #AARRGGBB form; "#" is then put back in front.
            val primary = getString(R.color.primary).substring(3)
            html = html.replace("[primaryColor]", "#$primary")

            val fontContentColor = getString(R.color.font_content_color_dark).substring(3)
            html = html.replace("[colorContent]", "#$fontContentColor")

            val btnCorrect = getString(R.color.btn_correct_default).substring(3)
            html = html.replace("[colorCorrect]", "#$btnCorrect")

            val btnIncorrect = getString(R.color.btn_incorrect_default).substring(3)
            html = html.replace("[colorIncorrect]", "#$btnIncorrect")

            val backgroundColor = getString(R.color.background).substring(3)
            html = html.replace("[backgroundColor]", "#$backgroundColor")

            html = html.replace("articlebody", generateBody(resourceHelper!!.getBody()))
            html = html.replace("articlesource", "thesource")
            html = html.replace("articlecopyright", "")
            html = html.replace("titletext", resourceHelper!!.getTitle())

            // The asset base URL lets relative references inside the template resolve against the
            // app's assets.
            mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null)
        } catch (e: IOException) {
            // On a read failure the error is reported and the WebView is left without content.
            FirebaseCrashlytics.getInstance().recordException(ToResearchAMFException(e))
        }
    }

    private fun nextQuestion() {
        // Runs from delayed handler posts, which can fire after the fragment has been detached; it
        // returns early then.
        if (!isAdded) {
            Timber.e("nextQuestion skipped - not attached to Activity")
            return
        }
        // The done check comes before anything indexes testStrings[currentQuestion], which would
        // be out of range once all strings are used.
        if (activityIsDone()) {
            (activity as ActivityHandler?)?.finishCurrentActivity(correctKeys, incorrectKeys, activityType)
            return
        }

        resetSoundButtonsUI()
        strikes = 0
        currentStartTime = System.currentTimeMillis()
        // Computed before currentQuestion advances, so it counts completed questions: 3 of 12
        // gives 25.
        val progress = (currentQuestion.toDouble() / testStrings.size.toDouble() * 100).toInt()
        this.setProgress(progress)
        mBtnContinue.isEnabled = false
        val container = requireView().findViewById<View>(R.id.sound_btn_container)
        // Moving focus to the container clears any sound button still focused from the previous
        // question.
        container.requestFocus() //remove focus
        // Order matters: highlight and advance, build candidates, tag the buttons, then create
        // players, whose slot lookup reads those tags.
        currentString = highlightCurrentString()
        distractors = getDistractors(currentString!!, testStrings)
        populateSoundButtons(distractors!!)
        createMediaPlayers(distractors!!)
        setEnabledSoundButtons(true)
        shouldListen = true
    }

    /**
     * currentQuestion counts strings already highlighted, so it equals the size only after the
     * last one has been asked.
     */
    private fun activityIsDone(): Boolean {
        return currentQuestion == testStrings.size
    }

    /**
     * Adds the correct string as the last item with its own audio URL; populateSoundButtons
     * shuffles, so its button position is random.
     */
    override fun getDistractors(string: VoxyString, testStrings: ArrayList<VoxyString>): MutableList<DistractorItem> {
        val distractors = super.getDistractors(string, testStrings) as MutableList<DistractorItem>
        for (distractorItem in distractors) {
            distractorItem.audioUrl = resourceHelper!!.getAudioUrlForString(distractorItem)
        }

        val item = DistractorItem()
        item.audioUrl = resourceHelper!!.getAudioUrlForString(string)
        item.text = string.text
        distractors.add(item)
        return distractors
    }

    /**
     * Returns the string at currentQuestion and advances the counter. For index 4 it calls
     * highlightCurrent('4') and leaves currentQuestion at 5.
     */
    private fun highlightCurrentString(): VoxyString {
        val test: VoxyString = testStrings[currentQuestion]
        // The first question comes before createWebView loads the page, so its highlight waits
        // 1000 ms and the counter stays 0 until then; markCorrect has a branch for grading in that
        // window.
        if (currentQuestion == 0) {
            val i = currentQuestion + 1
            postDelayed(1000) {
                mWebView.loadUrl("javascript:highlightCurrent('" + (currentQuestion) + "')")
                currentQuestion = i
            }
        } else {
            mWebView.loadUrl("javascript:highlightCurrent('" + (currentQuestion) + "')")
            ++currentQuestion
        }
        return test
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_continue) {
            onClickSubmitButton()
        } else {
            onClickSoundButton(v)
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so the button's normal press handling still
     * runs.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (shouldListen) {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                mBtnContinue.isEnabled = true
                selectedId = v.id
                v.isFocusableInTouchMode = true
                v.requestFocus()
                val audioKey = v.tag as String
                playAudio(audioKey)
            }
        }
        return false
    }

    /**
     * Sound buttons are disabled during grading; markIncorrect re-enables them when strikes
     * remain.
     */
    private fun onClickSubmitButton() {
        mBtnContinue.isEnabled = false
        setEnabledSoundButtons(false)
        gradeAudio()
    }

    /**
     * Unlike onTouch, this does not change selectedId, so grading still uses the last touched
     * button.
     */
    private fun onClickSoundButton(v: View) {
        mBtnContinue.isEnabled = true
        v.isFocusableInTouchMode = true
        v.requestFocus()
        v.setOnClickListener(this)
        val audioKey = v.tag as String
        playAudio(audioKey)
    }

    /**
     * Compares the selected button's tag with the current string's text; with no selected view or
     * tag, nothing is graded.
     */
    private fun gradeAudio() {
        val selectedView = requireView().findViewById<View>(selectedId)
        if (selectedView != null && selectedView.tag != null) {
            // Without a current string, the counter is stepped back and the question rebuilt, and
            // the comparison below then runs against the new current string.
            if (currentString == null) {
                currentQuestion -= 1
                nextQuestion()
            }

            if (selectedView.tag == currentString?.text) {
                markCorrect(selectedView as ImageButton)
            } else {
                markIncorrect(selectedView as ImageButton)
            }
        }
    }

    /**
     * strikes is reset per question by nextQuestion. Below strikeCount the buttons are re-enabled
     * for another try; on reaching it the string is recorded as incorrect with its timing, and the
     * next question follows after 700 plus 1000 ms.
     */
    private fun markIncorrect(imageButton: ImageButton) {
        strikes++
        val drawable: Drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_incorrect)!!
        val color: Int = ContextCompat.getColor(requireContext(), R.color.alpha_50)
        drawable.colorFilter(color)
        imageButton.setImageDrawable(drawable)
        imageButton.setBackgroundResource(R.drawable.btn_circle_incorrect)

        if (strikes >= strikeCount) {
            mWebView.loadUrl("javascript:javascript:highlightIncorrect('" + (currentQuestion - 1) + "')")
            // currentQuestion is one past the string being asked, so the asked string is at
            // currentQuestion - 1.
            testStrings[currentQuestion - 1].setTiming(currentStartTime, System.currentTimeMillis())
            incorrectKeys.add(testStrings[currentQuestion - 1])
            mHandler.postDelayed(showReviewWord, 700)
        } else {
            shouldListen = true
            setEnabledSoundButtons(true)
        }
    }

    private fun markCorrect(view: ImageButton) {
        val drawable: Drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_correct)!!
        val color: Int = ContextCompat.getColor(requireContext(), R.color.alpha_50)
        drawable.colorFilter(color)
        view.setImageDrawable(drawable)
        view.setBackgroundResource(R.drawable.btn_circle_correct)

        // If the first question is graded before its delayed increment runs, currentQuestion is
        // still 0 and indexes the asked string directly.
        if (currentQuestion == 0) {
            mWebView.loadUrl("javascript:highlightCorrect('" + (currentQuestion) + "')")

            testStrings[currentQuestion].setTiming(currentStartTime, System.currentTimeMillis())
            correctKeys.add(testStrings[currentQuestion])
        } else {
            mWebView.loadUrl("javascript:highlightCorrect('" + (currentQuestion - 1) + "')")

            testStrings[currentQuestion-1].setTiming(currentStartTime, System.currentTimeMillis())
            correctKeys.add(testStrings[currentQuestion - 1])
        }
        // With showCorrectWord's own 1000 ms, the next question appears about 2000 ms after a
        // correct answer.
        mHandler.postDelayed(showCorrectWord, 1000)
    }

    /**
     * Removing any pending showNext before posting keeps at most one nextQuestion queued.
     */
    private val showNext = Runnable { nextQuestion() }
    private val showCorrectWord = Runnable {
        mHandler.removeCallbacks(showNext)
        mHandler.postDelayed(showNext, 1000)
    }
    private val showReviewWord = Runnable {
        mHandler.removeCallbacks(showNext)
        mHandler.postDelayed(showNext, 1000)
    }

    /**
     * Keys absent from the Bundle read as null, which hides those buttons.
     */
    private fun createSoundButtonTags(savedInstanceState: Bundle) {
        setSoundButtonTag(mSoundOne, savedInstanceState.getString("soundTag1"))
        setSoundButtonTag(mSoundTwo, savedInstanceState.getString("soundTag2"))
        setSoundButtonTag(mSoundThree, savedInstanceState.getString("soundTag3"))
        setSoundButtonTag(mSoundFour, savedInstanceState.getString("soundTag4"))
        setSoundButtonTag(mSoundFive, savedInstanceState.getString("soundTag5"))
    }

    /**
     * Shuffles the candidate texts and pads the list to five with null. With 3 candidates, buttons
     * four and five are hidden; beyond five, only the first five texts are used.
     */
    private fun populateSoundButtons(distractors: List<DistractorItem>) {
        val distractorTexts = ArrayList<String?>()
        for (distractor in distractors) {
            distractorTexts.add(distractor.text)
        }
        distractorTexts.shuffle()

        while (distractorTexts.size < 5) {
            distractorTexts.add(null)
        }

        setSoundButtonTag(mSoundOne, distractorTexts[0])
        setSoundButtonTag(mSoundTwo, distractorTexts[1])
        setSoundButtonTag(mSoundThree, distractorTexts[2])
        setSoundButtonTag(mSoundFour, distractorTexts[3])
        setSoundButtonTag(mSoundFive, distractorTexts[4])
    }

    private fun setSoundButtonTag(soundButton: ImageButton, tag: String?) {
        if (tag != null) {
            soundButton.tag = tag
        } else {
            soundButton.gone()
        }
    }

    /**
     * Applies to all five buttons, hidden ones included.
     */
    private fun setEnabledSoundButtons(enabled: Boolean) {
        mSoundOne.isEnabled = enabled
        mSoundTwo.isEnabled = enabled
        mSoundThree.isEnabled = enabled
        mSoundFour.isEnabled = enabled
        mSoundFive.isEnabled = enabled
    }

    /**
     * View id of the sound button last touched; 0 means none, and it is saved and restored with
     * the question.
     */
    private var selectedId: Int = 0

    /**
     * All buttons start disabled and all spinners visible; each pair is switched back by the
     * player listener when its audio is ready or fails.
     */
    private fun resetSoundButtonsUI() {
        mSoundOne.isEnabled = false
        mSoundOne.isFocusable = false
        mSoundOne.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_audio))
        mSoundOne.setBackgroundResource(R.drawable.btn_audio)
        mSoundTwo.isEnabled = false
        mSoundTwo.isFocusable = false
        mSoundTwo.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_audio))
        mSoundTwo.setBackgroundResource(R.drawable.btn_audio)
        mSoundThree.isFocusable = false //clear focus
        mSoundThree.isEnabled = false
        mSoundThree.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_audio))
        mSoundThree.setBackgroundResource(R.drawable.btn_audio)
        mSoundFour.isFocusable = false
        mSoundFour.isEnabled = false
        mSoundFour.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_audio))
        mSoundFour.setBackgroundResource(R.drawable.btn_audio)
        mSoundFive.isFocusable = false
        mSoundFive.isEnabled = false
        mSoundFive.setImageDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_audio))
        mSoundFive.setBackgroundResource(R.drawable.btn_audio)

        mActivityOne.visibility = View.VISIBLE
        mActivityTwo.visibility = View.VISIBLE
        mActivityThree.visibility = View.VISIBLE
        mActivityFour.visibility = View.VISIBLE
        mActivityFive.visibility = View.VISIBLE
    }

    override fun getActivityDescription(context: Context): String {
        return context.getString(R.string.activity_audiomatch_description)
    }

    companion object {
        /**
         * Stores resId in the fragment's arguments under the key "resId".
         */
        fun newInstance(resId: String): AudioMatchFragment {
            val b = Bundle()
            val f = AudioMatchFragment()
            b.putString("resId", resId)
            f.arguments = b
            return f
        }
    }

    /**
     * Releases any previous players, then creates one player per candidate. Button tags must
     * already be set, because each player's slot is found by tag.
     */
    private fun createMediaPlayers(distractors: List<DistractorItem>) {
        if (mediaPlayers.isNotEmpty()) clearMediaPlayers()
        val playerListener: PlayerListener = object : PlayerListener {
            fun getActivityLoader(player: ExoPlayer): ProgressBar? {
                return when (mediaPlayersOrder[player]) {
                    1 -> mActivityOne
                    2 -> mActivityTwo
                    3 -> mActivityThree
                    4 -> mActivityFour
                    5 -> mActivityFive
                    else -> null
                }
            }

            fun getPlayButton(player: ExoPlayer): ImageButton? {
                return when (mediaPlayersOrder[player]) {
                    1 -> mSoundOne
                    2 -> mSoundTwo
                    3 -> mSoundThree
                    4 -> mSoundFour
                    5 -> mSoundFive
                    else -> null
                }
            }

            // An error is handled like readiness, so the spinner goes away and the button is
            // enabled; playAudio then shows a toast because the player is not in the ready state.
            override fun onPlayerError(player: ExoPlayer, message: String?) {
                onPlayerReady(player)
            }

            override fun onPlayerReady(player: ExoPlayer) {
                getActivityLoader(player)?.visibility = View.GONE
                getPlayButton(player)?.isEnabled = true
            }
        }

        var i = 1
        for (distractor in distractors) {
            // A missing resourceHelper or audio URL ends the loop, so later candidates get no
            // player and their buttons stay disabled.
            val item = resourceHelper?: run { return }

            val audioUrl = item.getAudioUrlForString(distractor)?.fixHttp()?.clearQuery() ?: run {
                return
            }

            var url = audioUrl
            // Looks up a locally stored audio file for the cleaned URL in the default Realm; `use`
            // closes the instance. A stored file path is played instead of the remote URL.
            val file: String? = Realm.getDefaultInstance().use { realm ->
                realm.where(StringAudio::class.java)
                    .equalTo("url", audioUrl)
                    .findFirst()?.file
            }
            if (file != null) {
                url = file
            }
            val player = AudioPlayer.createGeneralPlayer(requireActivity(), url, false, playerListener)
            mediaPlayers[distractor.text] = player
            // indexOfFirst gives -1 when no visible button has this text, which stores slot 0, and
            // the listener then maps the player to no spinner or button.
            val slot = listOf(mSoundOne, mSoundTwo, mSoundThree, mSoundFour, mSoundFive)
                .indexOfFirst { it.tag == distractor.text && it.visibility != View.GONE }
            mediaPlayersOrder[player] = slot + 1
            i++
        }
    }

    /**
     * Releases every player and empties both maps, so no stale player keeps a slot.
     */
    private fun clearMediaPlayers() {
        for (entry in mediaPlayers.entries) {
            entry.value.release()
        }
        mediaPlayers.clear()
        mediaPlayersOrder.clear()
    }

    private fun playAudio(audioKey: String) {
        // The map's values are copied into a list before filtering.
        val players = ArrayList(mediaPlayers.values)
        val playing = players.filter {
            it.isPlaying
        }

        for (player in playing) {
            player.pause()
            // With a single media item, seekToPrevious seeks back to the start, so a paused clip
            // replays from the beginning.
            player.seekToPrevious()
        }

        // Only a player in the ready state plays; an unknown key or a player still loading or
        // failed shows a toast instead.
        if (mediaPlayers[audioKey]?.playbackState == Player.STATE_READY) {
            mediaPlayers[audioKey]?.play()
        } else {
            Toast.makeText(context, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Players are released when the fragment is destroyed so they don't outlive it.
        clearMediaPlayers()
    }

    /**
     * Used by generateBody. Different texts of equal length compare as 0, and because sortedWith
     * is stable they keep their order from testStrings.
     */
    inner class LongestTextFirstComparator: Comparator<VoxyString> {
        override fun compare(lhs: VoxyString, rhs: VoxyString): Int {
            if (lhs.text == rhs.text) return 0
            // Orders longer strings first, so a longer string is sorted
            // ahead of a shorter string it contains.
            return rhs.text!!.length.compareTo(lhs.text!!.length)
        }
    }
}
