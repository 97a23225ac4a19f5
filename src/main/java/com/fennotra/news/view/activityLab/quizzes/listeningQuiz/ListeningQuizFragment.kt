package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

    private var player: SimpleMediaPlayer? = null
    private var segmentedPlayer: SegmentedMediaPlayer? = null

    private val navArgs: ListeningQuizFragmentArgs by navArgs()

    /**
     * The request data is copied under "ACTIVITY_LAB_REQUEST_DATA" before super.onCreate, so
     * anything that reads the arguments during the superclass call already sees it. navArgs.data
     * is read first, from the original arguments, because the assignment below replaces that
     * bundle and drops the other navigation arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = Bundle().apply {
            putSerializable("ACTIVITY_LAB_REQUEST_DATA", navArgs.data)
        }
        arguments = bundle
        super.onCreate(savedInstanceState)
    }

    private val lqViewModel: ListeningQuizViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = getBinding()
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            observeProperty(lqViewModel.viewState, { it.processAnswerEnabled }) {
                footer.processAnswer.isEnabled = it
            }
            observeProperty(lqViewModel.viewState, { it.processAnswerBackground }) {
                footer.processAnswer.setBackgroundResource(it)
            }
            observeProperty(lqViewModel.viewState, { it.chooseFromContentMessageVisible }) {
                chooseFromContentMessage.visibility = if (it) View.VISIBLE else View.GONE
            }
            observeProperty(lqViewModel.viewState, { it.audioUrl }) {
                if (it != null) setupSimpleAudioPlayer(it)
            }
            observeProperty(lqViewModel.viewState, { it.audioPlayerData }) {
                if (it != null) setupSegmentedAudioPlayer(it)
            }
            observeProperty(lqViewModel.viewState, { it.infoQuestionText }) {
                audioPlayerInfo.question.text = it
            }
            observeProperty(lqViewModel.viewState, { it.infoTranslationText }) {
                audioPlayerInfo.translation.text = it
            }

            val answersAdapter = ActivityLabQuizAnswersAdapter(
                requireContext(),
                ::onAnswerClicked
            )

            answers.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            answers.adapter = answersAdapter
            // With no item animator, answer updates from setItems are applied without change
            // animations.
            answers.itemAnimator = null

            observeProperty(lqViewModel.viewState, { it.answers }) {
                answersAdapter.setItems(it)
            }
            observeProperty(lqViewModel.viewState, { it.answersEnabled }) {
                answers.isEnabled = it
            }
            observeProperty(lqViewModel.viewState, { it.subtitlesButtonVisible }) {
                // Only one of the two players is normally set, so both are called null-safely.
                player?.setSubtitleToggleVisible(it)
                segmentedPlayer?.setSubtitleToggleVisible(it)
            }
            observeProperty(lqViewModel.viewState, { it.infoLayoutVisible }) {
                audioPlayerInfo.root.visibility = if (it) View.VISIBLE else View.GONE
            }
            // A disabled player is also stopped, so audio never keeps playing while the container
            // is disabled.
            observeProperty(lqViewModel.viewState, { it.playerEnabled }) {
                resourceContent.playerContainer.isEnabled = it
                if (!it) {
                    player?.stop()
                    segmentedPlayer?.stop()
                }
            }
            // This hides the whole fragment root, not just its content.
            observeProperty(lqViewModel.viewState, { it.screenVisible }) {
                view.visibility = if (it) View.VISIBLE else View.GONE
            }
            observeProperty(lqViewModel.viewState, { it.updateHighlight }) {
                segmentedPlayer?.updateCurrentSegment(it)
            }

            viewLifecycleOwner.lifecycleScope.launch {
                lqViewModel.viewCommands.collect { handleViewCommand(it) }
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

            footer.processAnswer.setOnClickListener {
                lqViewModel.onProcessAnswerClicked()
            }
        }
    }

    override fun initTask(labData: ActivityLabData) {
        // Throws ClassCastException if this fragment is given any other ActivityLabData subtype.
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
                // After an error the toast is shown and the whole activity is closed, not just
                // this screen.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }

            is ActivityLabViewCommand.NavigateToInstructionsDialog -> {
                val hasAudioSegments = lqViewModel.hasAudioSegments()
                findNavController().navigate(
                    ListeningQuizFragmentDirections.toInstructions(
                        hasAudioSegments
                    )
                )
            }

            is ActivityLabViewCommand.NavigateToResourceDialog -> {
                // If there is no resource data, the command is ignored and nothing is opened.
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

    /**
     * This overload takes the quiz-specific commands. The override above takes the shared lab
     * commands.
     */
    fun handleViewCommand(command: ListeningQuizViewCommand) {
        when (command) {
            is ListeningQuizViewCommand.PostProgress -> {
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
     * This is called for each non-null audioUrl emission. Each call builds a new player and adds a
     * new view to the container.
     */
    private fun setupSimpleAudioPlayer(url: String) =
        with(getBinding()) {
            player = SimpleMediaPlayer(requireContext(), lifecycleScope)
            val newView = SimpleMediaPlayerView(requireContext())
            resourceContent.playerContainer.addView(newView)
            // The view is attached to the container before the player is bound to it.
            player?.setUpPlayer(newView, url)
            player?.setSubtitleToggleListener(this@ListeningQuizFragment)
            player?.let {
                // Player progress is forwarded to the view model so quiz state can react to
                // playback position.
                observeProperty(it.viewState, { state -> state.progress }) { progress ->
                    lqViewModel.onPlayerProgressChanged(progress)
                }
            }
        }

    private fun setupSegmentedAudioPlayer(playerData: AudioPlayerData) =
        with(getBinding()) {
            segmentedPlayer = SegmentedMediaPlayer(requireContext(), lifecycleScope)
            val newView = SegmentedMediaPlayerView(requireContext())
            // Segments are set on the view before it is attached and bound to the player.
            newView.updateSegments(playerData.playerSegments)
            resourceContent.playerContainer.addView(newView)
            segmentedPlayer?.setUpPlayer(newView, playerData.audioUrl)
            segmentedPlayer?.setSubtitleToggleListener(this@ListeningQuizFragment)
            segmentedPlayer?.let {
                observeProperty(it.viewState, { state -> state.progress }) { progress ->
                    lqViewModel.onPlayerProgressChanged(progress)
                }
            }
        }

    /**
     * Players are released when the fragment itself is destroyed, not when its view is. Only the
     * players that were created are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.releasePlayer()
        segmentedPlayer?.releasePlayer()
    }

    /**
     * Either player can call this. The subtitles layout is shared by both.
     */
    override fun onSubtitlesToggled(enabled: Boolean) {
        with(getBinding()) {
            resourceContent.subtitlesLayout.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * This quiz has no action on feedback dismissal.
     */
    override fun onFeedbackDismissed() {}

}
