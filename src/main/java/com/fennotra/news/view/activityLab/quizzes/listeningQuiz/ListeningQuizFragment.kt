/*
 * Runs a listening quiz screen. Each view is bound to one slice of ListeningQuizViewModel's
 * viewState through observeProperty, and taps on answers, keywords and the confirm button, along
 * with player progress, go back to that view model. Commands from viewCommands are handled by the
 * ListeningQuizViewCommand overload of handleViewCommand; the ActivityLabViewCommand override
 * covers the shared activity lab flow. Each playerData emission builds either a SimpleMediaPlayer
 * or a SegmentedMediaPlayer. That player is paused on keyword taps, resumed when the word card
 * dialog reports dismissal, and released in onDestroy. The request data has to be in the arguments
 * before super.onCreate runs.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.method.LinkMovementMethod
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.databinding.FragmentListeningQuizBinding
import com.fennotra.news.datalayer.activityLab.model.listeningQuiz.AudioPlayerData
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragment
import com.fennotra.news.view.activityLab.main.ActivityLabViewCommand
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.activityLab.quizzes.adapter.ActivityLabQuizAnswersAdapter
import com.fennotra.news.view.utils.getSpannableWithHighlightedKeywords
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SegmentedMediaPlayer
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SegmentedMediaPlayerView
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SubtitleToggleListener
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayer
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayerView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ListeningQuizFragment : ActivityLabBaseFragment<FragmentListeningQuizBinding>(), SubtitleToggleListener {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentListeningQuizBinding =
        FragmentListeningQuizBinding::inflate

    /**
     * A playerData emission sets at most one of these two fields. Both are nullable, so pause,
     * play and releasePlayer are simply skipped for a player that was never built.
     */
    private var player: SimpleMediaPlayer? = null
    private var segmentedPlayer: SegmentedMediaPlayer? = null

    private val navArgs: ListeningQuizFragmentArgs by navArgs()

    /**
     * The request data is copied under "ACTIVITY_LAB_REQUEST_DATA" before super.onCreate, so
     * anything that reads the arguments during the superclass call already sees it. navArgs.data
     * is read first, from the original arguments, which are kept alongside the copied entry.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments = Bundle(arguments ?: Bundle()).apply {
            putSerializable("ACTIVITY_LAB_REQUEST_DATA", navArgs.data)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Resolved lazily through Koin, so the instance is first created when onViewCreated reads it,
     * after onCreate has run.
     */
    private val lqViewModel: ListeningQuizViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            observeProperty(lqViewModel.viewState, ImageUrlSelector, ImageLoader(binding)::invoke)
            observeProperty(lqViewModel.viewState, { it.title }, TitleSetter(binding)::invoke)
            observeProperty(lqViewModel.viewState, QuestionSelector, QuestionTextSetter(binding)::invoke)
            // The container is cleared first so that a new emission replaces the old player view
            // instead of stacking a second one. For example, an empty playerSegments list gives a
            // SimpleMediaPlayer on audioUrl. Any segments give a segmented player whose view draws
            // those segments.
            observeProperty(lqViewModel.viewState, { it.playerData }) {
                resourceContent.playerContainer.removeAllViews()
                if (it.playerSegments.isEmpty()) setupSimpleAudioPlayer(it.audioUrl) else setupSegmentedAudioPlayer(it)
            }
            observeProperty(lqViewModel.viewState, ActorSelector, ActorTextSetter(binding))
            // Subtitles and keywords are observed as one pair, so the text is rebuilt when either
            // of them changes.
            observeProperty(lqViewModel.viewState, { it.subtitles to it.keywords }) { (text, keywords) ->
                resourceContent.subtitles.movementMethod = LinkMovementMethod.getInstance()
                resourceContent.subtitles.setText(text.getSpannableWithHighlightedKeywords(requireContext(), keywords, {
                    // Whichever player exists is paused before the keyword goes to the view model.
                    // Playback resumes only through the WORD_CARD_DIALOG_RESULT listener below.
                    player?.pause(); segmentedPlayer?.pause(); lqViewModel.onKeywordClick(it)
                }, resourceContent.subtitles), TextView.BufferType.SPANNABLE)
            }
            observeProperty(lqViewModel.viewState, { it.shouldShowConfirmButton }, ProcessAnswerVisibilityApplier(binding)::invoke)
            observeProperty(lqViewModel.viewState, { it.confirmButtonTextRes }, ProcessAnswerTextSetter(binding, this@ListeningQuizFragment)::invoke)
            observeProperty(lqViewModel.viewState, { it.shouldShowFeedback }, FeedbackVisibilityApplier(binding)::invoke)
            observeProperty(lqViewModel.viewState, { it.feedbackTextColorRes }, FeedbackTextColorSetter(binding, view)::invoke)
            observeProperty(lqViewModel.viewState, { it.feedbackTextRes }, FeedbackTextSetter(binding, this@ListeningQuizFragment)::invoke)
            observeProperty(lqViewModel.viewState, { it.progressPercent }, ProgressBarUpdater(binding)::invoke)

            val answersAdapter = ActivityLabQuizAnswersAdapter(
                requireContext(),
                ::onAnswerClicked
            )

            answers.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            answers.adapter = answersAdapter
            // Turning off the item animator applies each new answers list without RecyclerView's
            // default change animations.
            answers.itemAnimator = null

            observeProperty(lqViewModel.viewState, { it.answers }, AnswersSubmitter(answersAdapter)::invoke)
            // Moves the segmented player to the segment for the current question. When only the
            // simple player exists, segmentedPlayer is null and nothing happens.
            observeProperty(lqViewModel.viewState, { it.currentIndex }) {
                segmentedPlayer?.updateCurrentSegment(it)
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // The cast selects the ListeningQuizViewCommand overload, not the
                // ActivityLabViewCommand override.
                lqViewModel.viewCommands.collectCommands(viewLifecycleOwner) { handleViewCommand(it as ListeningQuizViewCommand) }
            }

            // Resume playback once the word card dialog has been dismissed
            setFragmentResultListener(
                "WORD_CARD_DIALOG_RESULT"
            ) { _, data ->
                if (data.getBoolean("dismissed", false)) {
                    player?.play()
                    segmentedPlayer?.play()
                }
            }

            // The view model decides what a click means. The button's label comes from
            // confirmButtonTextRes in the state.
            footer.processAnswer.setOnClickListener {
                lqViewModel.onProcessAnswerClicked()
            }
        }
    }

    override fun initTask(labData: ActivityLabData) {
        // This fragment only accepts ListeningQuizData; other ActivityLabData subtypes are not
        // handled here.
        lqViewModel.initTask(labData as ActivityLabData.ListeningQuizData)
    }

    private fun onAnswerClicked(answer: String) {
        lqViewModel.onAnswerClicked(answer)
    }

    override fun handleViewCommand(command: ActivityLabViewCommand) {
        when (command) {
            is ActivityLabViewCommand.InitTask -> {
                initTask(command.activityLab)
            }

            is ActivityLabViewCommand.ShowError -> {
                // After showing the error, the hosting activity is finished rather than just this
                // fragment.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }

            is ActivityLabViewCommand.NavigateToInstructionsDialog -> {
                // The instructions dialog is told whether the task uses segmented audio.
                val hasAudioSegments = lqViewModel.hasAudioSegments()
                findNavController().navigate(
                    ListeningQuizFragmentDirections.toInstructions(
                        hasAudioSegments
                    )
                )
            }

            is ActivityLabViewCommand.NavigateToResourceDialog -> {
                // Navigation happens only when getResourceData returns non-null. Otherwise the
                // command is silently dropped.
                lqViewModel.getResourceData()?.let {
                    findNavController().navigate(
                        ListeningQuizFragmentDirections.toResource(it)
                    )
                }
            }

            is ActivityLabViewCommand.NavigateToSuccess -> {
                findNavController().navigate(
                    ListeningQuizFragmentDirections.toSuccess(command.successData)
                )
            }
        }
    }

    fun handleViewCommand(command: ListeningQuizViewCommand) {
        when (command) {
            is ListeningQuizViewCommand.PostProgress -> {
                // Progress is posted through the base fragment's viewModel, not lqViewModel, and
                // is tagged LISTENING_QUIZ.
                viewModel.postProgress(
                    command.commonData,
                    command.progressData,
                    ActivityLabType.LISTENING_QUIZ
                )
            }

            is ListeningQuizViewCommand.NavigateToWordCard -> {
                findNavController().navigate(
                    ListeningQuizFragmentDirections.toWordCard(command.keyword)
                )
            }
        }
    }
    /**
     * The player is tied to the fragment's lifecycleScope. Its view is attached to the container
     * before setUpPlayer receives it. This fragment becomes the subtitle listener, so the player's
     * subtitle toggle drives onSubtitlesToggled. Playback progress is forwarded to the view model
     * on each currentProgress change.
     */
    private fun setupSimpleAudioPlayer(url: String) =
        with(binding) {
            player = SimpleMediaPlayer(requireContext(), lifecycleScope)
            val newView = SimpleMediaPlayerView(requireContext())
            resourceContent.playerContainer.addView(newView)
            player?.setUpPlayer(newView, url)
            player?.subtitleToggleListener = this@ListeningQuizFragment
            player?.let {
                observeProperty(it.viewState, { state -> state.currentProgress }) { progress ->
                    lqViewModel.onPlayerProgressChanged(progress)
                }
            }
        }

    /**
     * Works like setupSimpleAudioPlayer, except the segments are given to the view before it is
     * attached and before the player is set up on it.
     */
    private fun setupSegmentedAudioPlayer(playerData: AudioPlayerData) =
        with(binding) {
            segmentedPlayer = SegmentedMediaPlayer(requireContext(), lifecycleScope)
            val newView = SegmentedMediaPlayerView(requireContext())
            newView.updateSegments(playerData.playerSegments)
            resourceContent.playerContainer.addView(newView)
            segmentedPlayer?.setUpPlayer(newView, playerData.audioUrl)
            segmentedPlayer?.subtitleToggleListener = this@ListeningQuizFragment
            segmentedPlayer?.let {
                observeProperty(it.viewState, { state -> state.currentProgress }) { progress ->
                    lqViewModel.onPlayerProgressChanged(progress)
                }
            }
        }

    override fun onDestroy() {
        // Releases whichever players exist after super.onDestroy has run.
        super.onDestroy()
        player?.releasePlayer()
        segmentedPlayer?.releasePlayer()
    }

    override fun onSubtitlesToggled(enabled: Boolean) {
        with(binding) {
            // GONE removes the subtitles block from the layout entirely, instead of leaving an
            // empty gap.
            resourceContent.subtitlesLayout.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    override fun onFeedbackDismissed() {}

}
