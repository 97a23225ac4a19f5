/*
 * Runs one reading-quiz session inside an activity-lab screen. It hosts the shared resource
 * fragment and feeds the parent view model's reading-quiz questions into ReadingQuizMainViewModel.
 * It then redraws itself from that model's currentQuestion and uiState LiveData. Answer rows are
 * rebuilt for each question; tapping a row highlights it and stores it in selectedAnswerView, and
 * the confirm button submits that row's text. The uiState observer then colours the choice, fills
 * a segmented progress bar and, once the task is solved, hands progress to the parent. Separately,
 * keyword taps open a word card whose audio plays through one player that is released in
 * onDestroyView.
 */
package com.fennotra.news.view.activities.activityLab.readingQuiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentReadingQuizMainBinding
import com.fennotra.news.databinding.ItemReadingQuizAnswerBinding
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.ActivityLabKeyword
import com.fennotra.news.view.activities.activityLab.ActivityLabBaseFragment
import com.fennotra.news.view.activities.activityLab.ActivityLabMainResourceFragment
import com.fennotra.news.view.activities.activityLab.ActivityLabType
import com.fennotra.news.view.activities.activityLab.KeywordCallback
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.horizontalMargin
import java.util.Locale

/**
 * Receives keyword taps through KeywordCallback, which onKeywordClicked implements to show or
 * refresh the word card.
 */
class ReadingQuizMainFragment : ActivityLabBaseFragment<FragmentReadingQuizMainBinding>(), KeywordCallback {

    private val rqMainViewModel: ReadingQuizMainViewModel by viewModels()
    private val stepTag = "step"
    /**
     * Number of correct answers shown in this view. It starts at 0 and is not saved, so a freshly
     * built progress bar has no coloured segments.
     */
    private var passedStepsCount = 0
    private lateinit var keywordPlayer: Player
    /**
     * Answer row currently highlighted; null means nothing is picked. The row click handler relies
     * on null to decide whether to enable confirm, and every result state clears it.
     */
    private var selectedAnswerView: LinearLayout? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentReadingQuizMainBinding
        get() = FragmentReadingQuizMainBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation; after recreation the fragment manager restores the child itself,
        // so replacing it again would discard the restored instance.
        if (savedInstanceState == null) {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.rqMainResourceFragmentContainer, ActivityLabMainResourceFragment.newInstance(), "al_main_resource")
                .commitAllowingStateLoss()
        }
    }

    override fun setupUI() {
        super.setupUI()
        setupKeywordPlayer()

        binding.rqWordCard.root.background = context?.let { AppCompatResources.getDrawable(it, R.drawable.white_rounded) }

        binding.rqTaskTitleContainer.apply {
            imTaskTitleText.text = getString(R.string.reading_quiz_title)
            imTaskTitleIcon.setImageResource(R.drawable.ic_reading_quiz_main)

            closeButton.setOnClickListener {
                showLeaveDialog()
            }
        }

        // The task is initialised before initProgressView, because that call reads the question
        // count right after.
        rqMainViewModel.initTask(viewModel.resourceHelper.getReadingQuizQuestions())

        initProgressView()

        // Each new question resets the title and rebuilds the answer rows from scratch.
        rqMainViewModel.currentQuestion.observe(viewLifecycleOwner) { question ->
            binding.rqTask.rqTaskTitle.text = question.question
            setupAnswers()
        }

        rqMainViewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                ReadingQuizUIState.TASK_STARTED -> {
                    // Re-enables rows that a previous correct answer locked, and turns confirm
                    // back into a submit button.
                    for (i in 0 until binding.rqTask.rqAnswers.childCount) {
                        (binding.rqTask.rqAnswers.getChildAt(i)).isEnabled = true
                    }
                    binding.rqTask.rqConfirm.text = getString(R.string.activity_lab_confirm)
                    binding.rqTask.rqConfirm.setOnClickListener {
                        // Submits the text of the highlighted row's rqAnswer view.
                        val answer = selectedAnswerView?.findViewById<TextView>(R.id.rqAnswer)
                        rqMainViewModel.submitAnswer(answer?.text.toString())
                    }
                }
                // updateSelectedAnswer must run before selectedAnswerView is cleared, because it
                // finds the row to mark by that view's text. Disabling confirm forces a fresh
                // pick, and the row click handler re-enables it.
                ReadingQuizUIState.TASK_INCORRECT -> {
                    updateSelectedAnswer(false)
                    selectedAnswerView = null
                    binding.rqTask.rqConfirm.isEnabled = false
                }
                // Locks every row, marks the pick as correct, advances the progress bar and turns
                // confirm into a Next button that calls onNextClicked.
                ReadingQuizUIState.TASK_CORRECT -> {
                    for (i in 0 until binding.rqTask.rqAnswers.childCount) {
                        (binding.rqTask.rqAnswers.getChildAt(i)).isEnabled = false
                    }
                    updateSelectedAnswer(true)
                    selectedAnswerView = null
                    incrementPassedSteps()
                    binding.rqTask.rqConfirm.text = getString(R.string.post_pop_next)
                    binding.rqTask.rqConfirm.setOnClickListener {
                        rqMainViewModel.onNextClicked()
                    }
                }
                // Copies the model's progress into the parent view model and notifies the
                // communicator; if fragmentCommunicator is null, nothing is sent.
                ReadingQuizUIState.TASK_SOLVED -> {
                    viewModel.activityLabQuizProgress = rqMainViewModel.getProgress()
                    fragmentCommunicator?.sendProgress(ActivityLabType.READING_QUIZ)
                }
            }
        }
    }

    /**
     * Adds one weight-1 segment per question to rqLessonProgress, so all segments share the width
     * equally. For example, with 5 questions and 2 passed, the segments are tagged step1 to step5,
     * the first two use the primary colour and the rest dark gray.
     */
    private fun initProgressView() {
        val questionsCount = rqMainViewModel.getQuestionCount()

        for (step in 1..questionsCount) {
            val currentStepView = View(context)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f
            )
            // Layout margins are in pixels, so this sets 2 px on each side of the segment.
            params.horizontalMargin = 2

            if (step <= passedStepsCount) {
                currentStepView.backgroundColor = ContextCompat.getColor(requireContext(), R.color.primary)
            } else {
                currentStepView.backgroundColor = ContextCompat.getColor(requireContext(), R.color.dark_gray)
            }
            currentStepView.tag = stepTag + step
            binding.rqLessonProgress.addView(currentStepView, params)
        }
    }

    /**
     * Colours the segment whose tag matches the new count, so a third correct answer colours
     * step3. The bound check skips the lookup once the count passes the last segment.
     */
    private fun incrementPassedSteps() {
        passedStepsCount += 1
        val questionsCount = rqMainViewModel.getQuestionCount()
        if (passedStepsCount <= questionsCount) {
            val currentStepView = binding.rqLessonProgress.findViewWithTag<View>(stepTag + passedStepsCount)
            currentStepView?.backgroundColor = ContextCompat.getColor(requireContext(), R.color.primary)
        }
    }

    /**
     * Clears the old rows, then inflates one row per answer option.
     */
    private fun setupAnswers() {
        binding.rqTask.rqAnswers.removeAllViews()

        for (answer in rqMainViewModel.getAvailableAnswersOptions()) {
            // The row is attached to rqAnswers, which gives it LinearLayout.LayoutParams; the cast
            // below depends on that.
            val rootLayout = ItemReadingQuizAnswerBinding.inflate(layoutInflater, binding.rqTask.rqAnswers, true).root
            val answerTv = rootLayout.findViewById<TextView>(R.id.rqAnswer)
            answerTv.text = answer

            val params = rootLayout.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 0, 0, resources.getDimension(R.dimen.m16).toInt())
            rootLayout.layoutParams = params

            // Keeps a single selection. The first pick enables confirm; each later pick restores
            // the previous row's plain background and dark-gray text before highlighting the new
            // one.
            rootLayout.setOnClickListener {
                if (selectedAnswerView == null) {
                    binding.rqTask.rqConfirm.isEnabled = true
                } else {
                    selectedAnswerView?.setBackgroundResource(R.drawable.bg_answer_reading_quiz)
                    selectedAnswerView?.findViewById<TextView>(R.id.rqAnswer)?.setTextColor(
                        ContextCompat.getColor(
                            rootLayout.context,
                            R.color.dark_gray
                        )
                    )
                }
                rootLayout.setBackgroundResource(R.drawable.bg_answer_reading_quiz_selected)
                answerTv.setTextColor(ContextCompat.getColor(rootLayout.context, R.color.primary_contrast))
                selectedAnswerView = rootLayout
            }
        }
    }

    /**
     * Matches rows to the selection by text, not by view identity, so options with identical text
     * are all marked. With no selection, no row matches and nothing changes.
     */
    private fun updateSelectedAnswer(passed: Boolean) {
        for (i in 0 until binding.rqTask.rqAnswers.childCount) {
            val currentAnswerView = binding.rqTask.rqAnswers.getChildAt(i) as LinearLayout
            val currentAnswerText = currentAnswerView.findViewById<TextView>(R.id.rqAnswer)
            if (currentAnswerText != null) {
                if (currentAnswerText.text == selectedAnswerView?.findViewById<TextView>(R.id.rqAnswer)?.text) {
                    currentAnswerView.setBackgroundResource(if (passed) R.drawable.bg_answer_reading_quiz_correct else R.drawable.bg_answer_reading_quiz_incorrect)
                    val resultIcon = if (passed) R.drawable.ic_reading_quiz_correct else R.drawable.ic_reading_quiz_incorrect
                    currentAnswerView
                        .findViewById<ImageView>(R.id.rqResult)
                        .setImageResource(resultIcon)
                    currentAnswerText.setTextColor(
                        ContextCompat.getColor(
                            currentAnswerText.context,
                            R.color.dark_gray
                        )
                    )
                }
            }
        }

        // Only a wrong pick is disabled here; after a correct answer the observer disables all
        // rows itself.
        if (!passed) {
            selectedAnswerView?.isEnabled = false
        }
    }

    /**
     * When the card is already visible, it is refreshed in place. Otherwise showKeywordCard is
     * posted with a delay of 500, then the card appears and slides in.
     */
    override fun onKeywordClicked(keyword: ActivityLabKeyword, shouldPlaySound: Boolean) {
        if (binding.rqWordCard.root.visibility == View.VISIBLE) {
            updateWordCard(keyword, shouldPlaySound)
        } else {
            postDelayed(500, showKeywordCard(keyword, shouldPlaySound))
        }
    }


    /**
     * Returns a Runnable so the work can be posted later through postDelayed.
     */
    private fun showKeywordCard(keyword: ActivityLabKeyword, shouldPlaySound: Boolean): Runnable =
        Runnable {
            updateWordCard(keyword, shouldPlaySound)
            binding.rqWordCard.root.visible()
            binding.rqWordCard.root.startAnimation(
                AnimationUtils.loadAnimation(
                    context, R.anim.slide_in_top
                )
            )
        }

    /**
     * Held as a single field, so the same Runnable is posted on every close tap. The slide-out
     * animation is started and the card is set to gone straight away.
     */
    private val hideKeywordCard = Runnable {
        binding.rqWordCard.root.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_out_bottom
            )
        )
        binding.rqWordCard.root.gone()
    }

    private fun updateWordCard(keyword: ActivityLabKeyword, shouldPlaySound: Boolean) {
        if (shouldPlaySound) {
            playSound(keyword.audioUrl)
        }
        initWordCard(keyword)
    }

    /**
     * Takes a player from the mediaPlayer mixin. When a context is available, it releases that
     * player and replaces it with a new ExoPlayer.
     */
    private fun setupKeywordPlayer() {
        keywordPlayer = requireContext().mediaPlayer()
        context?.let {
            keywordPlayer.release()
            keywordPlayer = ExoPlayer.Builder(it).build()
        }
        keywordPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // On end, seeks back and pauses so the same clip can be played again; with one
                // item loaded, this returns to its start.
                if (playbackState == Player.STATE_ENDED) {
                    keywordPlayer.seekToPrevious()
                    keywordPlayer.pause()
                }
                if (playbackState == Player.STATE_READY) {
                    // The audio button is enabled only once the player reports it is ready.
                    binding.rqWordCard.alWordCardAudioBtn.isEnabled = true
                }
            }
        })
    }

    override fun onDestroyView() {
        // The guard covers a view destroyed before setupUI created the player; releasing before
        // super frees the player while the view still exists.
        if (::keywordPlayer.isInitialized) {
            keywordPlayer.release()
        }
        super.onDestroyView()
    }

    /**
     * A null URL plays nothing. Each call replaces the current item and prepares the player again.
     */
    private fun playSound(audioUrl: String?) {
        audioUrl?.let {
            val mediaItem = MediaItem.fromUri(it)
            keywordPlayer.setMediaItem(mediaItem)
            keywordPlayer.prepare()
            keywordPlayer.play()
        }
    }

    /**
     * Listeners are rebound on every update, so the audio button always plays the keyword
     * currently shown.
     */
    private fun initWordCard(keyword: ActivityLabKeyword) {
        binding.rqWordCard.apply {
            alWordCardClose.setOnClickListener {
                postDelayed(0, hideKeywordCard)
            }

            alWordCardAudioBtn.setOnClickListener {
                playSound(keyword.audioUrl)
            }

            // The first character is uppercased with the root locale, so "apple" becomes "Apple";
            // a null label gives an empty title.
            alWordCardTitle.text = keyword.label.orEmpty()
                .replaceFirstChar { it.uppercase(Locale.ROOT) }

            alWordCardDescription.text = viewModel.definitionForWord(keyword.label ?: "")
        }
    }

    companion object {
        /**
         * Tag string this fragment exposes for lookup in fragment transactions.
         */
        const val tag = "rd_main"
        /**
         * Creates the fragment with an empty arguments bundle; no arguments are read by the code
         * here.
         */
        fun newInstance(): ReadingQuizMainFragment {
            return ReadingQuizMainFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
