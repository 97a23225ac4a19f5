/*
 * Shows a reading or listening comprehension lesson: the resource text is rendered into a WebView
 * from an HTML template, audio plays when present, and a four-choice quiz runs one question at a
 * time. onCreate restores the counters and reads the arguments, getActivityView inflates the
 * header and answer buttons, and onViewCreated loads the first question through setupUi and fills
 * the WebView. Answer clicks go to gradeQuiz, or to gradeForVpa when vpa is set, and the showNext
 * runnable moves currentQuestion forward and calls setupUi again until endActivity reports the
 * totals. In listening mode without vpa, the answer buttons stay hidden until the audio player's
 * start callback reaches onStarted.
 */
package com.fennotra.news.view.fragment.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.ToResearchRFException
import com.fennotra.news.mixin.Vars.EActivityType
import com.fennotra.news.mixin.Vars.EResourceType
import com.fennotra.news.mixin.audioPlayer.AudioPlayer
import com.fennotra.news.mixin.colorFilter
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.units.vpa.VpaActivity
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Collections

class ResourceFragment : VoxyActivityFragment(), View.OnClickListener {

    private lateinit var webView: WebView
    internal val time: Long = 700
    /**
     * Taken from the "listeningComp" argument in onCreate; it picks the activity type, the
     * description text, the fragment name and whether the article text is hidden.
     */
    private var listening = false
    private lateinit var mBtnAnswer1: Button
    private lateinit var mBtnAnswer2: Button
    private lateinit var mBtnAnswer3: Button
    private lateinit var mBtnAnswer4: Button
    private lateinit var vDontKnowButton: Button
    /**
     * Text of the current question's correct answer; grading and highlighting compare it to button
     * text, not to an index.
     */
    private var answer: String? = null
    private var correctCount = 0
    private var incorrectCount = 0
    private var type: EResourceType? = EResourceType.ARTICLE
    private var vPlayer: PlayerControlView? = null
    /**
     * Set once the right answer is clicked, so later clicks on the same question are ignored until
     * setupUi clears it.
     */
    private var correct = false
    /**
     * Makes onStarted reveal the answer buttons only on the first audio start.
     */
    private var hideInstructions = false

    private var audioPlayer: AudioPlayer? = null

    override val activityType: EActivityType
        get() = if (listening) EActivityType.LISTENINGCOMP else EActivityType.READING_COMPREHENSION

    /**
     * Every exception while advancing, such as a quiz with fewer than four answers, is recorded
     * and ends the lesson instead of crashing.
     */
    private val showNext = Runnable {
        try {
            currentQuestion++
            setupUi()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchRFException(e))
            endActivity()
        }
    }

    /**
     * onCreate restores only the counters and the answer from this bundle; listening and type are
     * read again from the arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("correct", correctCount)
        outState.putInt("incorrect", incorrectCount)
        outState.putBoolean("listening", listening)
        outState.putString("type", type?.toString())
        outState.putString("answer", answer)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            correctCount = it.getInt("correct", correctCount)
            incorrectCount = it.getInt("incorrect", incorrectCount)
            answer = it.getString("answer", answer)
        }
        audioPlayer = Interactors.audioPlayer.also {
            it.init(requireContext())
        }

        // Keeps a start time that is already set; setupUi later resets it for each question.
        if (currentStartTime == 0L) {
            currentStartTime = System.currentTimeMillis()
        }

        listening = requireArguments().getBoolean("listeningComp")

        arguments?.let {
            // On API 33 and later the typed getSerializable is used; on older versions a missing
            // or wrongly typed value casts to null and leaves type unchanged.
            val type = if (isTiramisu()) {
                it.getSerializable("resourceType", EResourceType::class.java)
            } else @Suppress("DEPRECATION") it.getSerializable("resourceType") as? EResourceType

            if (type != null) {
                this.type = type
            }
        }

        if (this.type == null) {
            this.type = EResourceType.ARTICLE
        }

        // The audio start callback is what reveals the hidden answer buttons in listening mode.
        audioPlayer?.onStartAudio = { onStarted() }
    }

    /**
     * MUSIC gets the music header and POI gets no header, while every other type gets the news
     * header; the header goes in at index 1 of lessonContainer, and instructions show only for
     * MUSIC or POI in listening mode.
     */
    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.lesson, container, false)
        val article = when {
            type == EResourceType.MUSIC -> {
                inflater.inflate(R.layout.music_header, container, false).also {
                    if (listening)
                        rootView.findViewById<View>(R.id.instructions).visible()
                }
            }
            type == EResourceType.POI -> {
                if (listening)
                    rootView.findViewById<View>(R.id.instructions).visible()
                null
            }
            else -> {
                inflater.inflate(R.layout.news_header, container, false)
            }
        }
        if (article != null) {
            rootView.findViewById<LinearLayout>(R.id.lessonContainer)
                    .addView(article, 1)
        }

        mBtnAnswer1 = rootView.findViewById(R.id.btn_answer_1)
        mBtnAnswer1.setOnClickListener(this)
        mBtnAnswer2 = rootView.findViewById(R.id.btn_answer_2)
        mBtnAnswer2.setOnClickListener(this)
        mBtnAnswer3 = rootView.findViewById(R.id.btn_answer_3)
        mBtnAnswer3.setOnClickListener(this)
        mBtnAnswer4 = rootView.findViewById(R.id.btn_answer_4)
        mBtnAnswer4.setOnClickListener(this)
        vDontKnowButton = rootView.findViewById(R.id.vDontKnowButton)
        vDontKnowButton.setOnClickListener(this)

        // Without vpa, listening mode hides every button until onStarted runs; the don't-know
        // button is shown only in vpa mode.
        if (listening && !vpa) {
            mBtnAnswer1.gone()
            mBtnAnswer2.gone()
            mBtnAnswer3.gone()
            mBtnAnswer4.gone()
            vDontKnowButton.gone()
        } else {
            mBtnAnswer1.visible()
            mBtnAnswer2.visible()
            mBtnAnswer3.visible()
            mBtnAnswer4.visible()
            vDontKnowButton.setVisible(vpa)
        }

        return rootView
    }

    /**
     * Resets the per-question state, then ends the activity if quizzes is null or currentQuestion
     * is past the last index; for example, with 3 questions, index 3 ends it.
     */
    private fun setupUi() {
        strikes = 0
        correct = false
        incorrectIds = ArrayList()
        quizzes?.let {
            if (currentQuestion >= it.size) {
                endActivity()
            } else {
                val quiz = it[currentQuestion]
                questionText = quiz.question
                requireView().findViewById<TextView>(R.id.compQuestion).text = questionText
                answer = quiz.correct

                val answers = quiz.incorrect
                // The correct answer joins the incorrect ones before shuffling, so three incorrect
                // answers fill the four buttons; fewer than four answers makes answers[3] throw.
                answers.add(quiz.correct)
                Collections.shuffle(answers)
                answerStrings!!.clear()
                answerStrings!!.addAll(answers)

                mBtnAnswer1.text = answers[0]
                mBtnAnswer1.setBackgroundResource(R.drawable.btn_activity)
                mBtnAnswer1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                mBtnAnswer1.isEnabled = true

                mBtnAnswer2.text = answers[1]
                mBtnAnswer2.setBackgroundResource(R.drawable.btn_activity)
                mBtnAnswer2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                mBtnAnswer2.isEnabled = true

                mBtnAnswer3.text = answers[2]
                mBtnAnswer3.setBackgroundResource(R.drawable.btn_activity)
                mBtnAnswer3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                mBtnAnswer3.isEnabled = true

                mBtnAnswer4.text = answers[3]
                mBtnAnswer4.setBackgroundResource(R.drawable.btn_activity)
                mBtnAnswer4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                mBtnAnswer4.isEnabled = true
                // Restores the don't-know button's style, because each question starts with
                // neutral buttons.
                vDontKnowButton.setBackgroundResource(R.drawable.btn_activity_dont_know)
                vDontKnowButton.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.gray)
                currentStartTime = System.currentTimeMillis()
            }
        } ?: endActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The answer area shows right away and the start button is hidden, so the quiz does not
        // wait for startQuizButton here.
        view.findViewById<View>(R.id.answerWrapper).visible()
        view.findViewById<View>(R.id.startQuizButton).gone()

        setupUi()

        // webView must be assigned before createWebView, which hides it and loads content into it.
        webView = view.findViewById(R.id.lessonWebview)
        webView.settings.javaScriptEnabled = true

        createWebView()

        if (listening)
            webView.gone()

        // Every navigation is consumed by returning true; only "string:" links act, for example
        // "string:hello" opens the word list for "hello", and any other link is dropped.
        val client = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString()
                if (url != null && url.startsWith(URL_SCHEME)) {
                    (activity as ActivityHandler).showWordList(url.replace(URL_SCHEME, ""))
                }
                return true
            }

            override fun onLoadResource(view: WebView, url: String) {}
        }

        webView.webViewClient = client

        view.findViewById<View>(R.id.startQuizButton).setOnClickListener(this)

        vPlayer = view.findViewById(R.id.vPlayer)

        // Without audio the player view is hidden; otherwise the shared audio player is bound to
        // it.
        vPlayer?.let {
            if (audio == null) {
                it.gone()
            } else {
                audioPlayer?.setPlayer(it, audio)
            }
        }
    }

    override fun getActivityDescription(context: Context): String {
        return if (listening)
            context.getString(R.string.activity_listeningcomp_description)
        else
            context.getString(R.string.activity_readingcomp_description)
    }

    /**
     * The start button hides itself and reveals the quiz; every other click, including don't-know,
     * is graded.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.startQuizButton) {
            v.gone()
            finishActivity()
        } else {
            gradeQuiz(v)
        }
    }

    /**
     * strikes counts clicks on the current question, and setupUi resets it to 0.
     */
    private fun gradeQuiz(v: View) {
        strikes++

        if (vpa) {
            gradeForVpa(v)
            return
        }

        // Once the right answer is found, further clicks do nothing until showNext resets correct for
        // the next question.
        if (!correct) {
            (v as Button).let {
                // The clicked button is disabled before the strike check, so clicks past the limit
                // still disable it.
                it.isEnabled = false
                // For example, with strikeCount 2, a first wrong click is marked, a second wrong
                // click counts an incorrect answer and reveals the right one, and a third click
                // returns here.
                if (strikes > strikeCount) return
                if (it.text.toString() == answer) {
                    correctCount++
                    highlightCorrectAnswer()
                    correct = true
                    // The 2000 delay keeps the highlight on screen before showNext loads the next
                    // question.
                    postDelayed(2000, showNext)
                }
                else {
                    incorrectIds.add(v.id)
                    markIncorrect(v)
                    if (strikes == strikeCount) {
                        incorrectCount++
                        highlightCorrectAnswer()
                        postDelayed(2000, showNext)
                    }
                }
            }
        }
    }

    /**
     * No correctness check happens here: the button text, or "dont_know", goes to VpaActivity with
     * the question's start and end times.
     */
    private fun gradeForVpa(v: View) {
        if (strikes > strikeCount) {
            return
        }

        val answerStr = if (v == vDontKnowButton) "dont_know" else (v as Button).text.toString()

        lifecycleScope.launch(Interactors.iCoroutine.main) {
            val isEnd = quizzes?.let {
                // isEnd is true on the last index or when quizzes is null; with 5 questions, index
                // 4 is the end, and showNext is not run.
                currentQuestion >= it.size - 1
            } ?: true

            (activity as VpaActivity).answerQuestion(
                answerStr,
                currentStartTime,
                System.currentTimeMillis(),
                isEnd
            )

            // Runs showNext directly on the main dispatcher without the delay used in normal
            // grading.
            if (!isEnd) showNext.run()
        }
    }

    /**
     * Marks the clicked button with the incorrect background and an incorrect icon tinted with
     * alpha_50.
     */
    private fun markIncorrect(v: View) {
        (v as Button).let {
            val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_incorrect)!!
            icon.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))
            it.setBackgroundResource(R.drawable.btn_incorrect)
            it.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        }
    }

    /**
     * Reports the totals and the activity type to the host; it does nothing while the fragment is
     * detached.
     */
    private fun endActivity() {
        activity?.let {
            (it as ActivityHandler).finishCurrentActivity(correctCount, incorrectCount,
                    if (listening) EActivityType.LISTENINGCOMP else EActivityType.READING_COMPREHENSION)
        }
    }

    /**
     * The first button whose text equals answer is chosen, and button 4 is used when none of the
     * first three match.
     */
    private fun highlightCorrectAnswer() {
        val btn = when {
            answer == mBtnAnswer1.text.toString() -> mBtnAnswer1
            answer == mBtnAnswer2.text.toString() -> mBtnAnswer2
            answer == mBtnAnswer3.text.toString() -> mBtnAnswer3
            else -> mBtnAnswer4
        }
        val icon = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_correct)!!
        icon.colorFilter(ContextCompat.getColor(requireActivity(), R.color.alpha_50))
        btn.setBackgroundResource(R.drawable.btn_correct)
        btn.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }

    /**
     * Called from the start button; the question text is shown only when difficulty is "hard".
     */
    private fun finishActivity() {
        requireView().findViewById<View>(R.id.playbtnwrapper).isEnabled = false
        if (difficulty == "hard")
            requireView().findViewById<View>(R.id.compQuestion).visible()
        requireView().findViewById<View>(R.id.answerWrapper).visible()
    }

    /**
     * In vpa mode the player is paused and released only when this fragment is the latest in its
     * section; otherwise destruction leaves the audio alone.
     */
    override fun onDestroy() {
        if (vpa && !(requireActivity() as VpaActivity).isLatestInSection) {
            super.onDestroy()
            return
        }

        vPlayer?.player?.pause()
        audioPlayer?.releasePlayer()
        super.onDestroy()
    }

    /**
     * The name is a fixed prefix joined with the host's getGAName result.
     */
    override fun getFragmentName(): String {
        return if (listening)
            "Hear Me Out${(activity as ActivityHandler).getGAName()}"
        else "Read Out${(context as ActivityHandler).getGAName()}"
    }

    /**
     * Wrapped in try because the audio callback can fire before the lateinit buttons are set,
     * which throws; the error is recorded and no button changes.
     */
    fun onStarted() {
        try {
            if (listening && !hideInstructions) {
                mBtnAnswer1.visible()
                mBtnAnswer2.visible()
                mBtnAnswer3.visible()
                mBtnAnswer4.visible()
                vDontKnowButton.setVisible(vpa)
                hideInstructions = true
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchRFException(e))
        }
    }

    /**
     * Needs webView to be assigned already, since it may hide it and always loads the template
     * into it.
     */
    private fun createWebView() {
        try {
            if (audio == null) {
                requireView().findViewById<View>(R.id.vPlayer).gone()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchRFException(e))
        }

        if (listening) {
            webView.gone()
        }

        // vpa hides the image and title, MUSIC and POI leave them as they are, and every other
        // type fills in the preview image and title.
        if (vpa) {
            requireView().findViewById<View>(R.id.articleImage).gone()
            requireView().findViewById<View>(R.id.title).gone()
        } else if (type != EResourceType.MUSIC && type != EResourceType.POI) {
            resourceHelper?.setImgPreview(requireView().findViewById(R.id.articleImage))
            requireView().findViewById<TextView>(R.id.title).text = title
        }

        try {
            // Reads the template line by line and ends each line with "\n", then replaces every
            // occurrence of each placeholder as plain text.
            val input = resources.assets.open("story-template.html")
            val reader = BufferedReader(InputStreamReader(input))

            val buffer = StringBuffer()
            var line: String? = reader.readLine()
            while (line != null) {
                buffer.append(line).append("\n")
                line = reader.readLine()
            }
            reader.close()
            val content = buffer.toString()

            // Color resources read as "#aarrggbb"; substring(3) drops "#" and the alpha byte
            var toLoad = content.replace("[primaryColor]", "#" + getString(R.color.primary).substring(3))
            toLoad = toLoad.replace("[colorContent]", "#" + getString(R.color.font_content_color_dark).substring(3))
            toLoad = toLoad.replace("[colorCorrect]", "#" + getString(R.color.btn_correct_default).substring(3))
            toLoad = toLoad.replace("[colorIncorrect]", "#" + getString(R.color.btn_incorrect_default).substring(3))
            toLoad = toLoad.replace("[backgroundColor]", "#" + getString(R.color.background).substring(3))
            // The body is wrapped with word links before it is inserted, so clicks on those links
            // reach the WebViewClient.
            toLoad = toLoad.replace("articlebody", highlightStrings(body).toString())
            toLoad = toLoad.replace("articlesource", "thesource")
            toLoad = toLoad.replace("articlecopyright", "")
            toLoad = toLoad.replace("titletext", title)

            // The asset base URL lets relative references in the template load from the app's
            // assets; any failure above is recorded and leaves the WebView empty.
            webView.loadDataWithBaseURL("file:///android_asset/", toLoad, "text/html", "utf-8", null)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchRFException(e))
        }

    }

    /**
     * For each entry in allStrings, wraps one match at the index from getIndexForKeyword, where -1
     * means none, in a "string:" link that opens the word list.
     */
    private fun highlightStrings(body: String): CharSequence {
        val copy = StringBuilder(body)
        for (s in allStrings) {
            val text = s.text!!
            val index = getIndexForKeyword(copy, text)
            if (index > -1) {
                copy.insert(index + text.length, "</a>")
                copy.insert(index, "<a href=\"string:${s.text}\" class=\"word\">")
            }
        }

        // "\r\n" is replaced before "\n" so each Windows line ending becomes one <br> with no
        // stray carriage return.
        return copy.toString()
                .replace("\r\n", "<br>")
                .replace("\n", "<br>")
    }

    /**
     * Does the same pause and release as onDestroy, but without the vpa check.
     */
    fun stopPlaying() {
        vPlayer?.player?.pause()
        audioPlayer?.releasePlayer()
    }

    companion object {
        private const val URL_SCHEME = "string:"
        /**
         * The resourceType argument is what onCreate reads to choose the header and title
         * handling.
         */
        fun newInstance(resourceType: EResourceType, listeningComp: Boolean): ResourceFragment {
            val fragment = ResourceFragment()
            val args = Bundle()
            args.putSerializable("resourceType", resourceType)
            args.putBoolean("listeningComp", listeningComp)

            fragment.arguments = args
            return fragment
        }

        /**
         * With no resourceType argument, onCreate keeps the ARTICLE default.
         */
        fun newInstance(listeningComp: Boolean): ResourceFragment {
            val fragment = ResourceFragment()
            val args = Bundle()
            args.putBoolean("listeningComp", listeningComp)

            fragment.arguments = args
            return fragment
        }
    }
}
