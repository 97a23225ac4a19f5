/*
 * Runs a reading quiz screen: it embeds a resource fragment built from the navigation data, draws
 * a segmented progress bar, and renders each question's options as inflated rows. The view model
 * drives it through two LiveData streams (current question and UI state) and a queue of one-shot
 * view commands that is collected only while the view is resumed. Tapping a row stores it in
 * selectedAnswerView, Confirm submits that row's text, and the resulting state colours the row,
 * updates the progress bar and rewires Confirm. Keyword events arriving through KeywordCallback
 * show a word card whose audio plays on an ExoPlayer that onDestroyView releases.
 */
package com.fennotra.news.view.activityLab.quizzes.readingQuiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentReadingQuizMainBinding
import com.fennotra.news.databinding.ItemReadingQuizAnswerBinding
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragmentOld
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.quizzes.mainResource.ActivityLabMainResourceFragment
import com.fennotra.news.view.activityLab.quizzes.mainResource.KeywordCallback
import com.fennotra.news.view.utils.observeProperty
import java.util.Locale
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import net.cachapa.expandablelayout.ExpandableLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ReadingQuizMainFragment : ActivityLabBaseFragmentOld<FragmentReadingQuizMainBinding>(),
    KeywordCallback {
    private val navArgs: ReadingQuizMainFragmentArgs by navArgs()
    /**
     * Koin builds the view model with navArgs.data as its parameter, so the navigation arguments
     * are read on first access to viewModel.
     */
    private val viewModel: ReadingQuizMainViewModel by viewModel { parametersOf(navArgs.data) }
    /**
     * Number of correctly answered questions; progress segments 1..passedStepsCount are drawn in
     * the primary colour. As a plain field it starts at 0 again whenever the fragment instance is
     * recreated.
     */
    private var passedStepsCount = 0
    private lateinit var keywordPlayer: Player
    /**
     * Row the user has currently picked; null means nothing is picked, which is what keeps Confirm
     * disabled. It is cleared after every correct or incorrect result.
     */
    private var selectedAnswerView: LinearLayout? = null

    companion object {
        const val tag = "rd_main"
        /**
         * Prefix for progress segment tags, giving "step1", "step2" and so on, which
         * incrementPassedSteps uses to find a segment.
         */
        private const val stepTag = "step"
    }

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> FragmentReadingQuizMainBinding = FragmentReadingQuizMainBinding::inflate


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The resource fragment is added only on first creation, so a child restored by the
        // fragment manager is kept instead of being replaced with a fresh instance.
        if (savedInstanceState == null) {
            // The cast throws ClassCastException if the navigation data is any other
            // ActivityLabData kind.
            val data = navArgs.data as ActivityLabData.ReadingQuizData
            // commitAllowingStateLoss lets the transaction go through even if instance state has
            // already been saved.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.rqMainResourceFragmentContainer,
                    ActivityLabMainResourceFragment.newInstance(
                        ActivityLabData.MainResourceData(
                            data.capabilities.keywords,
                            data.capabilities.content.audio.url,
                            data.capabilities.content.text.content,
                            commonData = data.commonData,
                        ),
                    ),
                    "al_main_resource",
                )
                .commitAllowingStateLoss()
        }
    }

    override fun setupUi() {
        // Shows or hides the loading overlay whenever isLoading in the view state changes.
        observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
            if (isLoading) {
                binding.loadingSendProgress.showLoadingScreen()
            } else {
                binding.loadingSendProgress.hideLoadingScreen {}
            }
        }
        val viewCommands = viewModel.viewCommands

        // Each emission is a queue of commands; flowWithLifecycle stops collecting below RESUMED,
        // so navigation and toasts never run while the screen is paused.
        viewLifecycleOwner.lifecycleScope.launch {
            viewCommands.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commandsQueue ->
                    // Handle every queued command in order
                    while (true) {
                        // poll returns null once the queue is empty, which ends the drain loop.
                        val command = commandsQueue.poll() ?: break
                        handleViewCommand(command)
                    }
                }.collect()
        }

        // The player and its listener are set up before any keyword event can ask for audio.
        setupKeywordPlayer()
        binding.rqWordCard.root.background =
            context?.let { AppCompatResources.getDrawable(it, R.drawable.white_rounded) }
        binding.rqTaskTitleContainer.run {
            alTaskTitleText.text = getString(R.string.reading_quiz_title)
            alTaskTitleIcon.setImageResource(R.drawable.ic_reading_quiz_main)
            closeIcon.setOnClickListener {
                showLeaveDialog()
            }
        }

        val data = navArgs.data as ActivityLabData.ReadingQuizData

        // The task gets its questions before initProgressView asks for the question count.
        viewModel.initTask(data.capabilities.questions)
        initProgressView()
        // Each new question replaces all answer rows through setupAnswers.
        viewModel.currentQuestion.observe(viewLifecycleOwner) { question ->
            binding.rqTask.run {
                rqTaskTitle.text = question.question
                setupAnswers()
            }
        }
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                // New question or retry: every row is enabled again, Confirm is enabled only if a
                // row is already picked, and a tap submits the picked row's text.
                ReadingQuizUIState.TASK_STARTED -> {
                    binding.rqTask.run {
                        rqAnswers.forEach { answerView ->
                            answerView.isEnabled = true
                        }
                        rqConfirm.text = getString(R.string.confirm)
                        rqConfirm.isEnabled = selectedAnswerView != null
                        rqConfirm.setOnClickListener {
                            val selectedAnswer =
                                selectedAnswerView?.requireViewById<TextView>(R.id.rqAnswer)
                            val answer = selectedAnswer?.text
                            viewModel.submitAnswer(answer.toString())
                        }
                    }
                }

                // Correct answer: rows are locked, the picked row is styled, progress advances,
                // and Confirm turns into a Next button calling onNextClicked. updateSelectedAnswer
                // must run before selectedAnswerView is cleared because it matches rows against
                // the picked row's text.
                ReadingQuizUIState.TASK_CORRECT -> {
                    binding.rqTask.run {
                        rqAnswers.forEach { answerView ->
                            answerView.isEnabled = false
                        }
                        updateSelectedAnswer(true)
                        selectedAnswerView = null
                        incrementPassedSteps()
                        rqConfirm.text = getString(R.string.post_pop_next)
                        rqConfirm.setOnClickListener {
                            viewModel.onNextClicked()
                        }
                    }
                }

                // Wrong answer: only the picked row is styled and disabled, the other rows stay
                // enabled, and Confirm stays off until the row click listener sees a null
                // selection and enables it again.
                ReadingQuizUIState.TASK_INCORRECT -> {
                    updateSelectedAnswer(false)
                    selectedAnswerView = null
                    binding.rqTask.run {
                        rqConfirm.isEnabled = false
                    }
                }

                // Finishing is delegated to the view model.
                ReadingQuizUIState.TASK_SOLVED -> {
                    viewModel.onTaskFinished()
                }

                else -> {}
            }
        }
    }

    /**
     * Adds one equal-weight segment per question with 2 px side margins. Example: 5 questions and
     * passedStepsCount 2 give step1 and step2 in primary, step3 to step5 in dark gray.
     */
    private fun initProgressView() {
        val questionCount = viewModel.getQuestionCount()
        for (i in 1..questionCount) {
            val view = View(context)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f,
            )
            params.setMargins(2, 0, 2, 0)
            if (i <= passedStepsCount) {
                view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary))
            } else {
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_gray,
                    ),
                )
            }
            view.tag = stepTag + i
            binding.rqLessonProgress.addView(view, params)
        }
    }

    /**
     * Example: with 3 questions, the third correct answer makes the count 3 and colours "step3"; a
     * further call makes it 4, fails the bound check and colours nothing.
     */
    private fun incrementPassedSteps() {
        passedStepsCount++
        if (passedStepsCount <= viewModel.getQuestionCount()) {
            val view = binding.rqLessonProgress.findViewWithTag<View>(stepTag + passedStepsCount)
            view?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary))
        }
    }

    /**
     * Clears the previous rows and inflates one row per option directly into rqAnswers, each with
     * an m16 bottom margin.
     */
    private fun setupAnswers() {
        binding.rqTask.rqAnswers.removeAllViews()
        viewModel.getAvailableAnswersOptions().forEach { answer ->
            val answerView = ItemReadingQuizAnswerBinding.inflate(
                layoutInflater,
                binding.rqTask.rqAnswers,
                true,
            ).root
            val optionTextView = answerView.requireViewById<TextView>(R.id.rqAnswer)
            optionTextView.text = answer
            val layoutParams = answerView.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(
                0,
                0,
                0,
                resources.getDimension(R.dimen.m16).toInt(),
            )
            answerView.layoutParams = layoutParams
            // The previously picked row is reset to the default background and dark gray text, or,
            // when nothing was picked, Confirm is enabled. The tapped row is then highlighted, so
            // tapping the same row twice leaves it highlighted.
            answerView.setOnClickListener {
                val view = selectedAnswerView
                if (view == null) {
                    binding.rqTask.rqConfirm.isEnabled = true
                } else {
                    val selectedOptionLayout =
                        view.requireViewById<LinearLayout>(R.id.rqAnswerLayout)
                    selectedOptionLayout?.setBackgroundResource(R.drawable.bg_answer_option_activity_lab)
                    val selectedOptionTextView = view.requireViewById<TextView>(R.id.rqAnswer)
                    selectedOptionTextView?.setTextColor(
                        ContextCompat.getColor(
                            answerView.context,
                            R.color.dark_gray,
                        ),
                    )
                }
                val optionLayout = answerView.requireViewById<LinearLayout>(R.id.rqAnswerLayout)
                optionLayout?.setBackgroundResource(R.drawable.bg_answer_option_activity_lab_selected)
                optionTextView.setTextColor(
                    ContextCompat.getColor(
                        answerView.context,
                        R.color.primary_contrast,
                    ),
                )
                selectedAnswerView = answerView
            }
        }
    }

    /**
     * Rows are matched by text, so every row whose text equals the picked row's text gets the
     * result styling.
     */
    private fun updateSelectedAnswer(isCorrect: Boolean) {
        val isFeedbackEnabled = viewModel.isFeedbackEnabled()
        for (i in 0 until binding.rqTask.rqAnswers.childCount) {
            // The cast requires each answer row's root to be a LinearLayout.
            val answerView = binding.rqTask.rqAnswers.getChildAt(i) as LinearLayout
            val optionTextView = answerView.requireViewById<TextView>(R.id.rqAnswer)
            val selectedAnswer = selectedAnswerView?.findViewById<TextView>(R.id.rqAnswer)?.text
            if (optionTextView?.text == selectedAnswer) {
                updateAnswerAppearance(answerView, isCorrect, isFeedbackEnabled)
            }
        }
        if (!isCorrect) {
            // A wrong option is disabled so it cannot be picked again on the retry.
            selectedAnswerView?.isEnabled = false
        }
    }

    /**
     * The background is picked from the pair (isCorrect, isFeedbackEnabled), for example wrong
     * with feedback on gives bg_answer_reading_quiz_feedback_incorrect, while the result icon
     * depends only on isCorrect. The text goes back to dark gray and the feedback section is
     * filled only when feedback is enabled and getFeedback returns non-null.
     */
    private fun updateAnswerAppearance(
        answerView: LinearLayout,
        isCorrect: Boolean,
        isFeedbackEnabled: Boolean,
    ) {
        val answerTextView = answerView.requireViewById<TextView>(R.id.rqAnswer)
        val answerLayout = answerView.requireViewById<LinearLayout>(R.id.rqAnswerLayout)
        val answerResultImgView = answerView.requireViewById<ImageView>(R.id.rqResult)
        val backgroundResId = if (isCorrect) {
            if (isFeedbackEnabled) {
                R.drawable.bg_answer_reading_quiz_feedback_correct
            } else {
                R.drawable.bg_answer_option_activity_lab_correct
            }
        } else {
            if (isFeedbackEnabled) {
                R.drawable.bg_answer_reading_quiz_feedback_incorrect
            } else {
                R.drawable.bg_answer_option_activity_lab_incorrect
            }
        }
        answerLayout.setBackgroundResource(backgroundResId)
        val resultDrawable =
            if (isCorrect) {
                R.drawable.ic_answer_option_activity_lab_correct
            } else {
                R.drawable.ic_answer_option_activity_lab_incorrect
            }
        answerResultImgView.setImageResource(resultDrawable)
        answerTextView?.let {
            it.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    R.color.dark_gray,
                ),
            )
        }
        if (isFeedbackEnabled) {
            val feedback = viewModel.getFeedback()
            feedback?.let {
                updateFeedbackSection(answerView, it)
            }
        }
    }

    /**
     * Fills the feedback text, shows the toggle button and opens the section at once; each tap on
     * the toggle flips between collapsed and expanded and swaps the icon and button background to
     * match.
     */
    private fun updateFeedbackSection(answerView: LinearLayout, feedback: String) {
        val feedbackTextView = answerView.requireViewById<TextView>(R.id.rqFeedback)
        val expandFeedbackImgView = answerView.requireViewById<ImageView>(R.id.rqBtnCollapseFeedback)
        val feedbackExpandableLayout =
            answerView.requireViewById<ExpandableLayout>(R.id.rqFeedbackExpandable)
        feedbackTextView.text = feedback
        visible(expandFeedbackImgView)
        feedbackExpandableLayout.expand()
        expandFeedbackImgView.setOnClickListener {
            if (feedbackExpandableLayout.isExpanded) {
                feedbackExpandableLayout.collapse()
                expandFeedbackImgView.setImageResource(R.drawable.ic_reading_quiz_feedback_expand)
                expandFeedbackImgView.setBackgroundResource(R.drawable.btn_reading_quiz_expand_feedback)
            } else {
                feedbackExpandableLayout.expand()
                expandFeedbackImgView.setImageResource(R.drawable.ic_reading_quiz_feedback_collapse)
                expandFeedbackImgView.setBackgroundResource(R.drawable.btn_reading_quiz_collapse_feedback)
            }
        }
    }

    /**
     * A player is first obtained from the mediaPlayer extension; when a context is present it is
     * released and replaced by a plain ExoPlayer, and the listener is added to whichever player
     * remains.
     */
    private fun setupKeywordPlayer() {
        keywordPlayer = requireContext().mediaPlayer()
        context?.let {
            keywordPlayer.release()
            keywordPlayer = ExoPlayer.Builder(it).build()
        }
        keywordPlayer.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        // At the end of a clip the player goes back with seekToPrevious and
                        // pauses, so the play button can start the clip again.
                        Player.STATE_ENDED -> {
                            keywordPlayer.seekToPrevious()
                            keywordPlayer.pause()
                        }

                        // The play button becomes usable once the current media is ready to play.
                        Player.STATE_READY -> {
                            binding.rqWordCard.playAudio.isEnabled = true
                        }
                    }
                }
            },
        )
    }

    /**
     * Returns a Runnable, so nothing happens until it is posted; when run it fills the card, shows
     * it and slides it in from the top.
     */
    private fun showKeywordCard(keyword: ActivityLabKeyword, shouldPlaySound: Boolean) = Runnable {
        updateWordCard(keyword, shouldPlaySound)
        visible(binding.rqWordCard.root)
        binding.rqWordCard.root.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_in_top,
            ),
        )
    }

    /**
     * A visible card is updated in place; a hidden one is shown after a 500 ms delay with the
     * slide-in animation.
     */
    override fun onKeywordClicked(keyword: ActivityLabKeyword, shouldPlaySound: Boolean) {
        val wordLayout = binding.rqWordCard.root
        if (wordLayout.visibility == View.VISIBLE) {
            updateWordCard(keyword, shouldPlaySound)
        } else {
            postDelayed(500L, showKeywordCard(keyword, shouldPlaySound))
        }
    }

    private fun updateWordCard(keyword: ActivityLabKeyword, shouldPlaySound: Boolean) {
        if (shouldPlaySound) {
            playSound(keyword.audioUrl)
        }
        initWordCard(keyword)
    }

    /**
     * A null URL does nothing; otherwise the current media item is replaced and played from a
     * fresh prepare.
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
     * Listeners are rebound on every call so the play button always uses the latest keyword's
     * audio. Only the first character of the label is uppercased with Locale.ROOT, so "harbour"
     * becomes "Harbour".
     */
    private fun initWordCard(keyword: ActivityLabKeyword) {
        with(binding.rqWordCard) {
            close.setOnClickListener {
                postDelayed(0L, hideKeywordCard)
            }
            playAudio.setOnClickListener {
                playSound(keyword.audioUrl)
            }
            title.text = keyword.label.replaceFirstChar { it.uppercase(Locale.ROOT) }
            description.text = keyword.definition
        }
    }

    /**
     * Kept in a field, so the same Runnable instance is reused for every close. The card is set
     * gone right after the slide-out animation starts.
     */
    private val hideKeywordCard = Runnable {
        binding.rqWordCard.root.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_out_bottom,
            ),
        )
        gone(binding.rqWordCard.root)
    }

    override fun onDestroyView() {
        // The check guards against onDestroyView running before setupKeywordPlayer has assigned
        // the player; the player is released before the view is torn down.
        if (::keywordPlayer.isInitialized) {
            keywordPlayer.release()
        }
        super.onDestroyView()
    }

    /**
     * NavigateToSuccess moves to the success destination with the command's successData; ShowError
     * shows a short toast and then finishes the host activity.
     */
    internal fun handleViewCommand(command: ReadingQuizMainViewCommand) {
        when (command) {
            is ReadingQuizMainViewCommand.NavigateToSuccess -> {
                findNavController().navigate(
                    ReadingQuizMainFragmentDirections.toSuccess(
                        successData = command.successData,
                    ),
                )
            }

            is ReadingQuizMainViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }
        }
    }
}
