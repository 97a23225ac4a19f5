/*
 * Runs a writing exercise screen: it shows a prompt and clickable keywords, sends the learner's
 * typed answer through the view model, and renders the returned feedback. The view model drives
 * the screen in two ways. Its `uiState` LiveData re-runs every `update…` helper on each state
 * change. Its `viewCommands` flow delivers queues of one-off errors and navigations. Tapping a
 * highlighted keyword opens a word card and can play the keyword's audio through the single
 * `keywordPlayer`. That player is created in `setupUi` and released in `onDestroyView`.
 */
package com.fennotra.news.view.activityLab.writing

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Selection
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentWritingMainBinding
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.mixin.ColorFilterGenerator
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragmentOld
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.widget.spannables.DashedUnderlineSpan

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

import net.cachapa.expandablelayout.ExpandableLayout

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WritingMainFragment :
    ActivityLabBaseFragmentOld<FragmentWritingMainBinding>() {
    /**
     * Carries the activity data; `setupUi`, the keyword builder and the send handler all cast it
     * to `ActivityLabData.WritingData`.
     */
    private val navArgs: WritingMainFragmentArgs by navArgs()
    /**
     * The view model is built from the same navigation data, so it and the fragment share one task
     * description.
     */
    private val viewModel: WritingMainViewModel by viewModel { parametersOf(navArgs.data) }
    /**
     * Assigned in `setupKeywordPlayer`, which `setupUi` calls. Any keyword click or `playSound`
     * before that would hit an uninitialised property.
     */
    internal lateinit var keywordPlayer: Player

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentWritingMainBinding
        get() = FragmentWritingMainBinding::inflate

    /**
     * Posted through the `postDelayed` helper with a zero delay when the card's close button is
     * tapped.
     */
    private val hideKeywordCard = Runnable {
        binding.wWordCard.root.gone()
        binding.wWordCard.root.startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
        )
    }

    /**
     * Returns a Runnable instead of acting at once, so `onKeywordClicked` can schedule the card's
     * appearance 500 ms later.
     */
    private fun showKeywordCard(
        keyword: ActivityLabKeyword,
        shouldPlaySound: Boolean
    ) = Runnable {
        updateWordCard(keyword, shouldPlaySound)
        binding.wWordCard.root.visible()
        binding.wWordCard.root.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.slide_in_top
            )
        )
    }

    /**
     * Order matters here. The command collector and `initTask` come first, and the player must
     * exist before keyword spans can call it. The observer is registered last, after all static
     * views are configured.
     */
    override fun setupUi() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission is treated as a queue that is polled until empty, so several commands
            // queued together are all handled in one pass. Collection is active only while the
            // view is at least RESUMED.
            viewModel.viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach {
                    // drain every queued command
                    while (true) handleViewCommand(it.poll() ?: break)
                }
                .collect()
        }
        viewModel.initTask()

        setupKeywordPlayer()
        setUpFeedbackView()
        setupBrainstormIdeasLayout()
        setupKeywords()

        // The cast throws a ClassCastException if the fragment is opened with any other
        // `ActivityLabData` variant.
        with(navArgs.data as ActivityLabData.WritingData) {
            with(binding.wTaskTitleContainer) {
                alTaskTitleText.text = commonData.title
                alTaskTitleIcon.setImageResource(R.drawable.ic_writing_main)
            }
            binding.wWritingPrompt.text = capabilities.writingPrompt

            // Each tap adds a new examples list fragment into the container under the same tag.
            // `commitAllowingStateLoss` lets the commit go through even after state has been
            // saved.
            binding.wBrainstormIdeasLayout.brainstormExamples.setOnClickListener {
                childFragmentManager.beginTransaction()
                    .add(
                        R.id.picturehunt_fragment_container,
                        WritingExamplesListFragment.newInstance(
                            capabilities.writingExamples.toTypedArray()
                        ),
                        "WritingExamplesListFragment"
                    )
                    .commitAllowingStateLoss()
            }

            // If the fragment is detached, `context` is null and the background becomes null.
            binding.wWordCard.root.background =
                context?.let { ctx -> AppCompatResources.getDrawable(ctx, R.drawable.white_rounded) }

            binding.wMainAreaLayout.wUserAnswer.addTextChangedListener(
                object : TextWatcher {
                    // Reports the trimmed full text rather than the edited range. For example, "
                    // my idea " reaches the view model as "my idea".
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.onUserAnswerChanged(
                            binding.wMainAreaLayout.wUserAnswer.text.toString().trim()
                        )
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        // do nothing
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // do nothing
                    }
                }
            )
            with(binding) {
                wTaskTitleContainer.closeIcon.setOnClickListener {
                    showLeaveDialog()
                }

                wSendProgress.setOnClickListener {
                    viewModel.onTaskFinished()
                }
            }

            // Every state change re-applies the listener, progress text, focusability, button
            // visibility and enabled flag. The feedback panel is filled only for
            // TASK_FEEDBACK_RECEIVED.
            viewModel.uiState.observe(viewLifecycleOwner) { state ->
                with(binding.wMainAreaLayout) {
                    wSendAnswer.updateState(state)
                    updateSendAnswerOnClickListener(state)
                    updateProgressDescription(state)
                    updateAnswerInputViewFocusability(state)
                    updateSendProgressButtonVisibility(state)
                    setUpSendAnswerIsEnabled(state)
                }
                if (state == WritingUIState.TASK_FEEDBACK_RECEIVED) {
                    updateFeedbackView()
                }
            }
        }
    }

    private fun setupBrainstormIdeasLayout() {
        with(binding.wBrainstormIdeasLayout) {
            setupBrainstormCheckExamplesView()
            setUpExpandableOnClickListener(brainstormIdeasTitle, brainstormExpandableLayout)
        }
    }

    /**
     * Underlines the whole examples label so it reads as a link; the click handler is attached in
     * `setupUi`.
     */
    private fun setupBrainstormCheckExamplesView() {
        val text = getString(R.string.brainstorm_ideas_examples)
        val spannableBrainstormExamples = SpannableString(text)

        spannableBrainstormExamples.setSpan(
            UnderlineSpan(),
            0,
            spannableBrainstormExamples.length,
            0
        )
        binding.wBrainstormIdeasLayout.brainstormExamples.text = spannableBrainstormExamples
    }

    private fun setupKeywords() {
        with(binding.wMainAreaLayout) {
            // SPANNABLE buffer type together with `LinkMovementMethod` is what makes the
            // ClickableSpans below respond to taps.
            wKeywords.setText(getHighlightedKeywordsText(), TextView.BufferType.SPANNABLE)
            wKeywords.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Builds the keyword strip and marks each keyword occurrence with four spans: click,
     * background tint, text colour and dashed underline.
     */
    private fun getHighlightedKeywordsText(): SpannableString {
        val writingData = navArgs.data as ActivityLabData.WritingData
        val keywords = writingData.capabilities.keywords
        // Duplicate labels collapse into one entry. HashSet iteration order is not insertion
        // order, so the strip's word order can differ from the source list.
        val distinctLabels = keywords.map { it.label }.toHashSet()
        // Labels are joined with two spaces. For example, {"cat", "dog"} gives "cat  dog" with
        // indices 0–2 and 5–7.
        val distinctKeywords = distinctLabels.joinToString(separator = "  ")
        val spannable = SpannableString(distinctKeywords)

        distinctLabels.forEach { word ->
            val wordRegex = Regex("\\b${Regex.escape(word.lowercase())}\\b")
            var matchResult = wordRegex.find(distinctKeywords.lowercase())

            // Walks every occurrence of the label in the joined string. Each occurrence gets its
            // own span set, so a word repeated inside other labels is clickable everywhere it
            // appears.
            while (matchResult != null) {
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Collapses the selection to index 0 so the tapped link is not left
                            // highlighted by the movement method.
                            Selection.setSelection((widget as TextView).text as Spannable, 0)
                            widget.invalidate()

                            // Looks up the keyword case-insensitively in the original list. With
                            // duplicate labels, the first matching entry supplies the card and
                            // audio. Sound is requested only when nothing is already playing.
                            keywords
                                .find { it.label.lowercase() == word.lowercase() }
                                ?.let { found ->
                                    onKeywordClicked(found, !keywordPlayer.isPlaying)
                                }
                        }

                        // Suppresses ClickableSpan's default underline so only the dashed
                        // underline span is drawn.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                        }
                    },
                    matchResult.range.first,
                    matchResult.range.last + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    BackgroundColorSpan(
                        ColorFilterGenerator.adjustColorAlpha(
                            requireContext().getColor(R.color.primary),
                            0.05f
                        )
                    ),
                    matchResult.range.first,
                    matchResult.range.last + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.dark_gray)
                    ),
                    matchResult.range.first,
                    matchResult.range.last + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    DashedUnderlineSpan(
                        binding.wMainAreaLayout.wKeywords,
                        matchResult.range.first,
                        matchResult.range.last + 1,
                        lineColor = ContextCompat.getColor(requireContext(), R.color.primary_contrast)
                    ),
                    matchResult.range.first,
                    matchResult.range.last + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                matchResult = matchResult.next()
            }
        }
        return spannable
    }

    /**
     * Keeps a single player for all keyword audio. When a context is available, the
     * `mediaPlayer()` instance is released and replaced by a fresh ExoPlayer before the listener
     * is attached.
     */
    private fun setupKeywordPlayer() {
        keywordPlayer = requireContext().mediaPlayer()
        context?.let { ctx ->
            keywordPlayer.release()
            keywordPlayer = ExoPlayer.Builder(ctx).build()
        }
        keywordPlayer.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // When a clip finishes, the player seeks back and pauses, so the next play
                    // starts from the beginning instead of sitting at the end.
                    if (playbackState == Player.STATE_ENDED) {
                        keywordPlayer.seekToPrevious()
                        keywordPlayer.pause()
                    }
                    // The card's play button is enabled only once the media is prepared.
                    if (playbackState == Player.STATE_READY) {
                        binding.wWordCard.playAudio.isEnabled = true
                    }
                }
            }
        )
    }

    override fun onDestroyView() {
        // The guard covers a view destroyed before `setupUi` assigned the player.
        if (::keywordPlayer.isInitialized) {
            keywordPlayer.release()
        }
        super.onDestroyView()
    }

    /**
     * A null URL plays nothing. Otherwise the current item is replaced, so a new keyword stops
     * whatever clip was loaded before.
     */
    private fun playSound(audioSrc: String?) {
        audioSrc?.let {
            val mediaItem = MediaItem.fromUri(it)
            keywordPlayer.apply {
                setMediaItem(mediaItem)
                prepare()
                play()
            }
        }
    }

    /**
     * An open card is refreshed in place. A hidden card is filled and slid in after 500 ms, with
     * audio starting when the card appears.
     */
    internal fun onKeywordClicked(keyword: ActivityLabKeyword, shouldPlaySound: Boolean) {
        if (binding.wWordCard.root.visibility == View.VISIBLE) {
            updateWordCard(keyword, shouldPlaySound)
        } else {
            500L postDelayed showKeywordCard(keyword, shouldPlaySound)
        }
    }

    private fun updateWordCard(keyword: ActivityLabKeyword, shouldPlaySound: Boolean) {
        if (shouldPlaySound) {
            playSound(keyword.audioUrl)
        }
        initWordCard(keyword)
    }

    /**
     * Rebinds the close and play listeners on every call, so the play button always uses the most
     * recently shown keyword's audio.
     */
    private fun initWordCard(keyword: ActivityLabKeyword) {
        binding.wWordCard.run {
            close.setOnClickListener { 0L postDelayed hideKeywordCard }
            playAudio.setOnClickListener { playSound(keyword.audioUrl) }
            // Only the first character is uppercased. For example, "new idea" is shown as "New
            // idea".
            title.text = keyword.label.replaceFirstChar { it.uppercase() }
            description.text = keyword.definition
        }
    }

    private fun setUpFeedbackView() {
        with(binding.wFeedbackLayout) {
            setUpExpandableOnClickListener(taskCompletion, taskCompletionExpandable)
            setUpExpandableOnClickListener(vocabulary, vocabularyExpandable)
            setUpExpandableOnClickListener(grammaticalAccuracy, grammaticalAccuracyExpandable)
        }
    }

    /**
     * Toggles the section and swaps the trailing drawable so the arrow reflects the new state. The
     * other compound drawables are cleared.
     */
    private fun setUpExpandableOnClickListener(
        titleTextView: TextView,
        expandableLayout: ExpandableLayout
    ) {
        titleTextView.setOnClickListener {
            if (expandableLayout.isExpanded) {
                expandableLayout.collapse()
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_activity_lab_expand
                    ),
                    null
                )
            } else {
                expandableLayout.expand()
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_activity_lab_collapse
                    ),
                    null
                )
            }
        }
    }

    private fun updateSendAnswerOnClickListener(state: WritingUIState) {
        with(binding.wMainAreaLayout) {
            // Sending is allowed when the answer is ready or a previous send failed. After
            // feedback, the same button starts another attempt. While starting or loading, the
            // listener is removed, and any other state keeps the previous listener.
            when (state) {
                WritingUIState.TASK_READY_TO_SEND,
                WritingUIState.TASK_FEEDBACK_ERROR -> {
                    wSendAnswer.setOnClickListener {
                        with(navArgs.data as ActivityLabData.WritingData) {
                            val userAnswer = wUserAnswer.text.toString().trim()
                            val prompt = capabilities.writingPrompt
                            val activityId = commonData.id
                            // The answer is trimmed at click time. `timeSpent` is read from the
                            // view model as the button is pressed.
                            viewModel.onSendClicked(
                                taskPrompt = prompt,
                                userAnswer = userAnswer,
                                idFromService = commonData.serviceId,
                                labId = activityId,
                                timeSpent = viewModel.totalSpentTimer
                            )
                        }
                    }
                }

                WritingUIState.TASK_FEEDBACK_RECEIVED -> {
                    wSendAnswer.setOnClickListener { viewModel.onDoBetter() }
                }

                WritingUIState.TASK_STARTED,
                WritingUIState.TASK_FEEDBACK_LOADING -> {
                    wSendAnswer.setOnClickListener(null)
                }

                else -> {}
            }
        }
    }

    /**
     * The progress line is visible only in the two feedback states, and its text differs between
     * them.
     */
    private fun updateProgressDescription(state: WritingUIState) {
        with(binding.wMainAreaLayout) {
            when (state) {
                WritingUIState.TASK_FEEDBACK_RECEIVED -> {
                    progressDescription.visible()
                    val attemptsLeft = viewModel.attemptsLeft
                    progressDescription.text =
                        resources.getString(R.string.writing_attempts_left, attemptsLeft)
                }

                WritingUIState.TASK_FEEDBACK_LOADING -> {
                    progressDescription.visible()
                    progressDescription.text =
                        getString(R.string.writing_button_progress_description)
                }

                else -> {
                    progressDescription.gone()
                }
            }
        }
    }

    private fun updateFeedbackView() {
        with(binding.wFeedbackLayout) {
            // Expands the outer feedback container each time feedback arrives, even if the user
            // collapsed it earlier.
            binding.wFeedbackLayoutExpandable.expand()
            val feedback = viewModel.feedback
            mainFeedback.text = getHighlightedFeedbackOverallColor(feedback.summary.overall)
            // Each newline-separated line of the summary becomes its own bullet row. An empty
            // summary still yields one empty bullet.
            val feedbackBullets = feedback.summary.summary.split("\n")
            // Clearing first stops bullets from a previous attempt from piling up when feedback
            // arrives again.
            mainFeedbackDescription.removeAllViews()
            feedbackBullets.forEach {
                val bulletView = layoutInflater.inflate(
                    R.layout.item_writing_feedback_bullet,
                    mainFeedbackDescription,
                    false
                )
                bulletView.requireViewById<TextView>(R.id.bulletText).text = it
                mainFeedbackDescription.addView(bulletView)
            }

            with(feedback) {
                taskCompletionDescription.score.text = taskCompletion.score
                taskCompletionDescription.evaluation.text = taskCompletion.evaluation
                taskCompletionDescription.suggestions.text = taskCompletion.suggestions

                vocabularyDescription.score.text = vocabulary.score
                vocabularyDescription.evaluation.text = vocabulary.evaluation
                vocabularyDescription.suggestions.text = vocabulary.suggestions

                grammaticalAccuracyDescription.score.text = grammaticalAccuracy.score
                grammaticalAccuracyDescription.evaluation.text = grammaticalAccuracy.evaluation
                grammaticalAccuracyDescription.suggestions.text = grammaticalAccuracy.suggestions
            }
        }

        // Waits `uiUpdateDelay` (300 ms) so the expanded layout has measured before scrolling to
        // its bottom.
        requireActivity().runOnUiThread {
            binding.scrollView.postDelayed(
                {
                    binding.scrollView.smoothScrollTo(0, binding.root.bottom)
                },
                uiUpdateDelay
            )
        }
    }

    /**
     * Colours only the trailing value. The range is the last `feedbackOverall.length` characters,
     * so the formatted resource string must end with the value. For example, "Overall: Good" with
     * "Good" colours indices 9–13.
     */
    private fun getHighlightedFeedbackOverallColor(feedbackOverall: String): SpannableString {
        val feedbackText = getString(R.string.writing_feedback_overall, feedbackOverall)
        val feedbackOverallText = SpannableString(feedbackText)
        // An exact string comparison against `feedbackOK`; any other wording, including a
        // difference in case, takes the other colour.
        val applicableColor = if (feedbackOverall == feedbackOK) {
            R.color.activity_lab_feedback_incorrect
        } else {
            R.color.activity_lab_feedback_correct
        }
        feedbackOverallText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(requireContext(), applicableColor)
            ),
            feedbackText.length - feedbackOverall.length,
            feedbackText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return feedbackOverallText
    }

    /**
     * Locks the answer field while feedback is loading, shown or failed, and unlocks it in every
     * other state.
     */
    private fun updateAnswerInputViewFocusability(state: WritingUIState) {
        with(binding.wMainAreaLayout) {
            when (state) {
                WritingUIState.TASK_FEEDBACK_ERROR,
                WritingUIState.TASK_FEEDBACK_RECEIVED,
                WritingUIState.TASK_FEEDBACK_LOADING -> {
                    wUserAnswer.isFocusable = false
                    wUserAnswer.isFocusableInTouchMode = false
                }

                else -> {
                    wUserAnswer.isFocusable = true
                    wUserAnswer.isFocusableInTouchMode = true
                }
            }
        }
    }

    private fun updateSendProgressButtonVisibility(state: WritingUIState) {
        with(binding) {
            when (state) {
                WritingUIState.TASK_FEEDBACK_RECEIVED ->
                    wSendProgress.visible()

                else -> wSendProgress.gone()
            }
        }
    }

    /**
     * In TASK_FEEDBACK_RECEIVED the button is disabled only when no attempts remain. With attempts
     * left, it keeps its enabled flag from the previous state. Every other state re-enables it.
     */
    private fun setUpSendAnswerIsEnabled(state: WritingUIState) {
        with(binding.wMainAreaLayout) {
            when (state) {
                WritingUIState.TASK_FEEDBACK_RECEIVED -> {
                    val attemptsLeft = viewModel.attemptsLeft
                    if (attemptsLeft == 0) {
                        wSendAnswer.isEnabled = false
                    }
                }

                else -> wSendAnswer.isEnabled = true
            }
        }
    }

    /**
     * Called from the `viewCommands` drain loop in `setupUi`.
     */
    internal fun handleViewCommand(command: WritingMainViewCommand) {
        when (command) {
            is WritingMainViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    command.errorMessageRes,
                    Toast.LENGTH_SHORT
                ).show()
                // An error ends the whole hosting activity, not just this fragment, right after
                // the toast is queued.
                requireActivity().finish()
            }

            is WritingMainViewCommand.NavigateToSuccess -> {
                findNavController().navigate(
                    WritingMainFragmentDirections.toSuccess(command.successData)
                )
            }
        }
    }

    companion object {
        const val tag = "writing"
        /**
         * Delay in milliseconds before scrolling to newly shown feedback.
         */
        const val uiUpdateDelay = 300L
        /**
         * Matched exactly against `summary.overall` to choose the colour for the overall rating.
         */
        const val feedbackOK = "Ok for your level"
    }
}
