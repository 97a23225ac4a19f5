/*
 * Runs a meaning-match quiz screen that shows one keyword at a time, lets the user pick one answer
 * row and confirm it, and paints the rows and a segmented progress bar from the view model's task
 * state. The nav args data goes into the view model, which exposes a loading flag, a queue of
 * one-shot commands, the current keyword and a UI state. The fragment observes these and calls
 * back submitAnswer, onNextKeyword and onTaskFinished. Click listeners and state handlers share
 * selectedAnswerView, and rows are matched by their text. A player plays the keyword audio on
 * demand and is released when the fragment is destroyed.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentMeaningMatchMainBinding
import com.fennotra.news.databinding.ItemMeaningMatchAnswerBinding
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragmentOld
import com.fennotra.news.view.activityLab.meaningMatch.MeaningMatchUIState.TASK_CORRECT
import com.fennotra.news.view.activityLab.meaningMatch.MeaningMatchUIState.TASK_INCORRECT
import com.fennotra.news.view.activityLab.meaningMatch.MeaningMatchUIState.TASK_SOLVED
import com.fennotra.news.view.activityLab.meaningMatch.MeaningMatchUIState.TASK_STARTED
import com.fennotra.news.view.activityLab.model.ActivityLabData

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MeaningMatchMainFragment :
    ActivityLabBaseFragmentOld<FragmentMeaningMatchMainBinding>() {

    companion object {
        /**
         * Prefix joined with a 1-based index to tag progress segments, e.g. "step3";
         * initProgressView sets these tags and incrementPassedSteps looks segments up by the same
         * string.
         */
        private const val stepTag = "step"
        /**
         * Pause after a correct answer before the next keyword is requested, so the correct
         * styling stays visible for that time.
         */
        private const val uiUpdateDelayMillis = 600L
        const val tag = "meaning-match"
    }

    private val navArgs by navArgs<MeaningMatchMainFragmentArgs>()
    /**
     * Koin builds the view model with the nav args data as its parameter.
     */
    private val viewModel: MeaningMatchMainViewModel by viewModel { parametersOf(navArgs.data) }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMeaningMatchMainBinding = FragmentMeaningMatchMainBinding::inflate

    private lateinit var keywordPlayer: Player
    /**
     * Number of correct answers so far; it lives in the fragment, so initProgressView can colour
     * segments up to it.
     */
    private var passedStepsCount: Int = 0
    /**
     * Root of the currently chosen answer row, or null when nothing is chosen; confirm reads the
     * answer text from it.
     */
    private var selectedAnswerView: LinearLayout? = null

    override fun setupUi() {
        buildResourceDialog(navArgs.data.commonData.resourceDialogData)
        // distinctUntilChanged means the loading screen is shown or hidden only when the flag
        // actually flips.
        val isLoadingFlow = viewModel.viewState.map { it.isLoading }.distinctUntilChanged()
        viewLifecycleOwner.lifecycleScope.launch {
            isLoadingFlow.collect {
                if (it) binding.loadingSendProgress.showLoadingScreen() else binding.loadingSendProgress.hideLoadingScreen {}
            }
        }

        val commandsOwner = viewLifecycleOwner
        // Commands are collected only while the view is at least RESUMED, and each emission is a
        // queue that is drained in full.
        commandsOwner.lifecycleScope.launch {
            viewModel.viewCommands
                .flowWithLifecycle(commandsOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    // Handle every queued command, not only the first one
                    do {
                        // poll removes the head and returns null once the queue is empty, which
                        // ends the loop.
                        val command = commands.poll()
                        if (command != null) {
                            handleViewCommand(command)
                        }
                    } while (command != null)
                }
                .collect()
        }
        // The cast assumes the nav data is MeaningMatchData. initTask is called first, and the
        // progress bar and answer rows are built afterwards from the view model's keyword count
        // and options.
        viewModel.initTask((navArgs.data as ActivityLabData.MeaningMatchData).capabilities.keywords)
        initProgressView()
        setupAnswerOptions()
        setupKeywordPlayer()
        binding.mmTaskTitleContainer.alTaskTitleText.setText(R.string.meaning_match_title)
        binding.mmTaskTitleContainer.alTaskTitleIcon.setImageResource(R.drawable.ic_meaning_match_main)
        binding.mmFooter.footerText.setText(R.string.activity_lab_copyright)

        binding.mmTaskTitleContainer.closeIcon.setOnClickListener {
            showLeaveDialog()
        }
        binding.mmFooter.root.setOnClickListener {
            resourceDialog?.show()
        }
        binding.mmConfirm.setOnClickListener {
            // Sends the text of the chosen row; confirm is enabled only after a row has been
            // clicked.
            val answer = selectedAnswerView?.findViewById<TextView>(R.id.mmAnswer)?.text
            viewModel.submitAnswer(answer.toString())
        }
        // The label is lowercased and then its first character is uppercased, e.g. "HELLO world"
        // becomes "Hello world"; the audio button listener is replaced for every keyword.
        viewModel.currentKeyword.observe(viewLifecycleOwner) { keyword ->
            binding.mmKeyword.text = keyword.label.lowercase()
                .replaceFirstChar { it.uppercase() }
            binding.mmWordAudioBtn.setOnClickListener {
                playSound(keyword.audioUrl)
            }
        }
        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                TASK_STARTED -> {
                    binding.mmConfirm.visibility = View.VISIBLE
                    binding.mmConfirm.isEnabled = false
                    // Removes the row that was selected when the previous keyword was answered
                    // correctly, so each used option leaves the list. After an incorrect answer,
                    // and at the start, selectedAnswerView is null.
                    binding.mmAnswers.removeView(selectedAnswerView)
                    // Resets the styling of the remaining rows, then re-enables them, because rows
                    // disabled after wrong answers must become selectable again.
                    binding.mmAnswers.children.forEach { answerView ->
                        updateAnswerAppearance(answerView as LinearLayout, it)
                    }
                    binding.mmAnswers.children.forEach { answerView ->
                        answerView.isEnabled = true
                    }
                    selectedAnswerView = null
                }

                TASK_INCORRECT -> {
                    // Only the chosen row is painted incorrect and disabled; clearing the
                    // selection and disabling confirm make the user pick again.
                    updateSelectedAnswer(it)
                    selectedAnswerView = null
                    binding.mmConfirm.isEnabled = false
                }

                TASK_CORRECT -> {
                    // Advances the progress bar and disables every row so the selection cannot
                    // change during the delay. onNextKeyword runs 600 ms later on the main thread.
                    incrementPassedSteps()
                    binding.mmAnswers.children.forEach { it.isEnabled = false }
                    updateSelectedAnswer(it)
                    binding.mmConfirm.visibility = View.GONE
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewModel.onNextKeyword()
                    }, uiUpdateDelayMillis)
                }

                TASK_SOLVED -> {
                    // The last correctly chosen row is removed, and the confirm listener is
                    // replaced, so the next click finishes the task instead of submitting an
                    // answer.
                    binding.mmAnswers.removeView(selectedAnswerView)
                    binding.mmConfirm.text = getString(R.string.post_pop_next)
                    binding.mmConfirm.visibility = View.VISIBLE
                    binding.mmKeywordLayout.visibility = View.GONE
                    binding.mmResult.visibility = View.VISIBLE
                    binding.mmConfirm.setOnClickListener {
                        viewModel.onTaskFinished()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Inflates one row per option directly into mmAnswers with a bottom margin of m16. The
     * listener toggles the selected styling between rows and enables confirm on the first pick.
     */
    private fun setupAnswerOptions() {
        viewModel.getAvailableAnswersOptions().forEach { option ->
            val answerOptionBinding = ItemMeaningMatchAnswerBinding.inflate(layoutInflater, binding.mmAnswers, true)
            val root = answerOptionBinding.root
            val answerView = root.requireViewById<TextView>(R.id.mmAnswer)
            answerView.text = option
            (root.layoutParams as LinearLayout.LayoutParams).apply {
                setMargins(0, 0, 0, resources.getDimension(R.dimen.m16).toInt())
                // Reassigning layoutParams applies the changed margin to the row.
                root.layoutParams = this
            }
            root.setOnClickListener {
                // On the first pick confirm becomes enabled; on later picks the previous row is
                // set back to the default background and dark gray text.
                if (selectedAnswerView == null) {
                    binding.mmConfirm.isEnabled = true
                } else {
                    selectedAnswerView?.let { previousSelectedAnswerView ->
                        previousSelectedAnswerView.findViewById<LinearLayout>(R.id.mmAnswerLayout)?.setBackgroundResource(
                            R.drawable.bg_answer_option_activity_lab
                        )
                        previousSelectedAnswerView.findViewById<TextView>(R.id.mmAnswer)?.setTextColor(
                            ContextCompat.getColor(root.context, R.color.dark_gray)
                        )
                    }
                }
                root.requireViewById<LinearLayout>(R.id.mmAnswerLayout)
                    ?.setBackgroundResource(R.drawable.bg_answer_option_activity_lab_selected)
                answerView.setTextColor(
                    ContextCompat.getColor(root.context, R.color.primary_contrast)
                )
                selectedAnswerView = root
            }
        }
    }


    /**
     * Finds the selected row by comparing each row's text with the selected row's text, so every
     * row with the same text gets the state styling. An incorrect row is also disabled until the
     * next TASK_STARTED re-enables it.
     */
    private fun updateSelectedAnswer(uiState: MeaningMatchUIState) {
        for (child in binding.mmAnswers.children) {
            val answerLayout = child as LinearLayout
            val answerView = answerLayout.requireViewById<TextView>(R.id.mmAnswer)
            val selectedAnswer =
                selectedAnswerView?.findViewById<TextView>(R.id.mmAnswer)?.text
            if (answerView?.text == selectedAnswer) {
                updateAnswerAppearance(answerLayout, uiState)
            }
        }
        if (uiState == TASK_INCORRECT) {
            selectedAnswerView?.isEnabled = false
        }
    }

    /**
     * Sets the background and result icon for the given state: default with the icon hidden,
     * incorrect, or correct. The text colour is set to dark gray in every case, which undoes the
     * selected colour.
     */
    private fun updateAnswerAppearance(
        child: LinearLayout,
        answerState: MeaningMatchUIState
    ) {
        val answerText = child.requireViewById<TextView>(R.id.mmAnswer)
        val layout = child.requireViewById<LinearLayout>(R.id.mmAnswerLayout)
        val resultImageView = child.requireViewById<ImageView>(R.id.mmResult)
        when (answerState) {
            TASK_STARTED -> {
                layout.setBackgroundResource(R.drawable.bg_answer_option_activity_lab)
                resultImageView.visibility = View.GONE
            }

            TASK_INCORRECT -> {
                layout.setBackgroundResource(R.drawable.bg_answer_option_activity_lab_incorrect)
                resultImageView.setImageResource(R.drawable.ic_answer_option_activity_lab_incorrect)
                resultImageView.visibility = View.VISIBLE
            }

            TASK_CORRECT -> {
                layout.setBackgroundResource(R.drawable.bg_answer_option_activity_lab_correct)
                resultImageView.setImageResource(R.drawable.ic_answer_option_activity_lab_correct)
                resultImageView.visibility = View.VISIBLE
            }

            else -> {}
        }

        answerText?.setTextColor(
            ContextCompat.getColor(
                answerText.context,
                R.color.dark_gray
            )
        )
    }

    /**
     * Adds one equal-weight segment per keyword, with 2 px side margins and tags step1 to stepN; a
     * count of 0 adds none. Segments up to passedStepsCount get the primary colour, e.g. count 5
     * and passed 2 gives two primary and three gray segments.
     */
    private fun initProgressView() {
        for (index in 1..viewModel.getKeywordsCount()) {
            val view = View(context)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f
            ).apply { setMargins(2, 0, 2, 0) }
            if (index <= passedStepsCount) {
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.primary
                    )
                )
            } else {
                view.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_gray
                    )
                )
            }
            view.tag = "$stepTag$index"
            binding.mmLessonProgress.addView(view, layoutParams)
        }
    }

    private fun incrementPassedSteps() {
        // Pre-increment: with passed 2 and count 5 the count becomes 3 and "step3" turns primary;
        // past the keyword count no segment is recoloured.
        if (++passedStepsCount <= viewModel.getKeywordsCount()) {
            binding.mmLessonProgress.findViewWithTag<View>("$stepTag$passedStepsCount")
                ?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.primary
                    )
                )
        }
    }

    private fun setupKeywordPlayer() {
        // The player from mediaPlayer is released and replaced by a new ExoPlayer whenever a
        // context is present. The listener reads keywordPlayer, so it acts on the current
        // instance.
        keywordPlayer = requireContext().mediaPlayer()
        context?.let {
            keywordPlayer.release()
            keywordPlayer = ExoPlayer.Builder(it).build()
        }
        keywordPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // Rewind after playback ends so the word can be played again
                if (playbackState == ExoPlayer.STATE_ENDED) {
                    keywordPlayer.seekToPrevious()
                    keywordPlayer.pause()
                }
                // The audio button is enabled once the player reports it is ready.
                if (playbackState == ExoPlayer.STATE_READY) {
                    binding.mmWordAudioBtn.isEnabled = true
                }
            }
        })
    }

    /**
     * A null URL does nothing; each tap sets the media item again and prepares it before playing.
     */
    private fun playSound(audioUrl: String?) {
        audioUrl?.let {
            val mediaItem = MediaItem.fromUri(it)
            keywordPlayer.setMediaItem(mediaItem)
            keywordPlayer.prepare()
            keywordPlayer.play()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requires setupKeywordPlayer to have run, because keywordPlayer is lateinit.
        keywordPlayer.release()
    }

    /**
     * NavigateToSuccess opens the success screen with its data; ShowError shows a short toast and
     * finishes the hosting activity; all other commands are ignored.
     */
    private fun handleViewCommand(viewCommand: MeaningMatchMainViewCommand) {
        when (viewCommand) {
            is MeaningMatchMainViewCommand.NavigateToSuccess -> {
                findNavController().navigate(
                    MeaningMatchMainFragmentDirections.toSuccess(viewCommand.successData)
                )
            }

            is MeaningMatchMainViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    viewCommand.errorMessageRes,
                    Toast.LENGTH_SHORT
                ).show()
                requireActivity().finish()
            }

            else -> {}
        }
    }
}
