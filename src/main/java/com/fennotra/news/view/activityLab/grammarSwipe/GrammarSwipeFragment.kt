/*
 * Runs a two-choice grammar exercise in which hint cards sit in a swipeable stack above a
 * two-column grid of answers. The user answers either by swiping the top card left or right or by
 * tapping an answer, which also swipes the card programmatically. Both paths report the choice as
 * an index to GrammarSwipeViewModel. The view model's state drives the card list, the answers, the
 * progress bar and how many cards are stacked. Its queued commands drive navigation to feedback
 * and success screens, progress posting and error handling.
 */
package com.fennotra.news.view.activityLab.grammarSwipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.databinding.FragmentGrammarSwipeBinding
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragment
import com.fennotra.news.view.activityLab.grammarSwipe.adapter.answers.GrammarSwipeAnswersAdapter
import com.fennotra.news.view.activityLab.grammarSwipe.adapter.hints.GrammarSwipeHintsAdapter
import com.fennotra.news.view.activityLab.main.ActivityLabViewCommand
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabType
import com.fennotra.news.view.utils.isRTL
import com.fennotra.news.view.utils.observeProperty
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class GrammarSwipeFragment :
    ActivityLabBaseFragment<FragmentGrammarSwipeBinding>(), CardStackListener {
    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> FragmentGrammarSwipeBinding
        get() =
            FragmentGrammarSwipeBinding::inflate

    private val navArgs by navArgs<GrammarSwipeFragmentArgs>()
    private val gsViewModel by viewModel<GrammarSwipeViewModel>()
    /**
     * Created in onViewCreated and then configured and attached by setupHintsStackedView. Callers
     * use safe calls, so swipes and visible-count updates do nothing until it exists.
     */
    private var hintsLayoutManager: CardStackLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The request data is added to the arguments before super.onCreate so the base fragment
        // finds it under this key when it reads its arguments.
        arguments = Bundle(arguments ?: Bundle()).apply {
            // Copying into a new Bundle keeps any arguments already present and adds the request
            // data alongside them.
            putSerializable(
                "ACTIVITY_LAB_REQUEST_DATA",
                navArgs.data,
            )
        }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = binding.run {
        super.onViewCreated(view, savedInstanceState)

        val adapter = GrammarSwipeHintsAdapter(requireContext())
        hints.setAdapter(adapter)

        // The fragment itself is the CardStackListener, so swipe callbacks land in onCardSwiped
        // and the other on-card methods below.
        hintsLayoutManager = CardStackLayoutManager(requireActivity(), this@GrammarSwipeFragment)
        setupHintsStackedView()

        val answersAdapter = GrammarSwipeAnswersAdapter(requireContext(), ::onAnswerClicked)
        setupAnswersList(answersAdapter)

        observeProperty(gsViewModel.viewState, { it.hints }) {
            adapter.submitList(it)
        }

        observeProperty(gsViewModel.viewState, { it.answers }) {
            answersAdapter.submitList(it)
        }

        observeProperty(gsViewModel.viewState, { it.progressPercent }) {
            taskProgressToolbar.progress.setProgress(it)
        }

        // Sets how many cards the stack draws behind the top one.
        observeProperty(gsViewModel.viewState, { it.visibleHintsCount }) { count ->
            hintsLayoutManager?.setVisibleCount(count)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Commands are collected only while the view is RESUMED, so navigation and toasts
            // never run in a stopped state.
            gsViewModel.viewCommands.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { queue ->
                    // Drain every queued command
                    do {
                        val command = queue.poll()
                        command?.also {
                            handleViewCommand(command)
                        }
                    } while (command != null)
                }.collect()
        }
    }

    override fun initTask(labData: ActivityLabData) {
        // The cast requires GrammarSwipeData; any other ActivityLabData subtype throws
        // ClassCastException here.
        gsViewModel.initTask(labData as ActivityLabData.GrammarSwipeData)
    }

    override fun onCardAppeared(view: View?, position: Int) {}

    override fun onCardDragging(direction: Direction, ratio: Float) {}

    override fun onFeedbackDismissed() {
        // The card leaves downward, and onCardSwiped ignores Bottom, so dismissing feedback
        // removes the card without reporting another answer.
        swipe(Direction.Bottom)
        gsViewModel.onFeedbackDismissed()
    }

    // Maps the swipe direction to an answer index, taking RTL layouts into account
    override fun onCardSwiped(direction: Direction?) {
        when (direction) {
            // For example, a left swipe reports index 0 in a left-to-right layout and index 1 in a
            // right-to-left one, matching the mirrored answer grid.
            Direction.Left -> gsViewModel.onHintSwiped(if (requireContext().isRTL()) 1 else 0)
            Direction.Right -> gsViewModel.onHintSwiped(if (requireContext().isRTL()) 0 else 1)
            else -> null
        }
    }

    private fun onAnswerClicked(index: Int) {
        gsViewModel.onAnswerSelected(index)

        // Index 0 is the first grid column, which sits on the left in LTR and on the right in RTL.
        // The card therefore flies toward the side of the tapped option: 0 gives Left in LTR and
        // Right in RTL.
        val direction = if (index == 0) {
            if (requireContext().isRTL()) {
                Direction.Right
            } else {
                Direction.Left
            }
        } else {
            if (requireContext().isRTL()) {
                Direction.Left
            } else {
                Direction.Right
            }
        }

        // The direction here is always Left or Right, so one of the first two branches runs.
        when (direction) {
            Direction.Left -> swipe(Direction.Left)
            Direction.Right -> swipe(Direction.Right)
            else -> null
        }
    }

    override fun onCardRewound() {}

    override fun onCardCanceled() {}

    override fun onCardDisappeared(view: View?, position: Int) {}

    /**
     * Builds a slow, accelerating animation for the given direction and installs it before
     * triggering the swipe. The layout manager uses its current setting for the next automatic
     * swipe.
     */
    private fun swipe(direction: Direction) {
        val setting = SwipeAnimationSetting.Builder()
            .setDirection(direction)
            .setDuration(Duration.Slow.duration)
            .setInterpolator(AccelerateInterpolator())
            .build()
        hintsLayoutManager?.setSwipeAnimationSetting(setting)
        binding.hints.swipe()
    }

    private fun setupHintsStackedView() = binding.run {
        hintsLayoutManager?.run {
            // The cards stack from the top, each one behind offset by 8 and scaled by 0.9. A drag
            // past 0.3 of the swipe distance counts as a swipe, and cards tilt at most 60 degrees.
            setStackFrom(StackFrom.Top)
            setTranslationInterval(8f)
            setScaleInterval(0.9f)
            setSwipeThreshold(0.3f)
            setMaxDegree(60.0f)
            // Only horizontal manual swipes are allowed; Bottom can only come from
            // swipe(Direction.Bottom).
            setDirections(Direction.HORIZONTAL)
            setCanScrollHorizontal(true)
            setCanScrollVertical(false)
            // AutomaticAndManual lets both finger drags and the programmatic swipe() calls remove
            // cards.
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
            setOverlayInterpolator(LinearInterpolator())
        }

        // Turning off change animations stops the default cross-fade when a card's content is
        // updated.
        hints.layoutManager = hintsLayoutManager
        (hints.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
    }

    private fun setupAnswersList(adapter: GrammarSwipeAnswersAdapter) = binding.run {
        // OPTIONS_COUNT columns put the two answers side by side in one row.
        answers.layoutManager = GridLayoutManager(requireContext(), OPTIONS_COUNT)
        answers.adapter = adapter
    }

    /**
     * Handles the commands shared by all activity labs.
     */
    override fun handleViewCommand(command: ActivityLabViewCommand) {
        when (command) {
            is ActivityLabViewCommand.InitTask -> {
                initTask(command.activityLab)
            }

            is ActivityLabViewCommand.NavigateToInstructionsDialog -> {
                findNavController().navigate(
                    GrammarSwipeFragmentDirections.toInstructions(),
                )
            }

            is ActivityLabViewCommand.NavigateToResourceDialog -> {}
            is ActivityLabViewCommand.NavigateToSuccess -> {
                findNavController().navigate(
                    GrammarSwipeFragmentDirections.toSuccess(command.successData),
                )
            }

            is ActivityLabViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    command.errorMessageRes,
                    Toast.LENGTH_SHORT,
                ).show()
                // After the error toast, the whole activity is closed rather than just this
                // screen.
                requireActivity().finish()
            }
        }
    }

    /**
     * Handles commands specific to this exercise.
     */
    fun handleViewCommand(command: GrammarSwipeViewCommand) {
        when (command) {
            is GrammarSwipeViewCommand.NavigateToFeedbackBottomSheet -> {
                // command.isCorrect is passed to the feedback screen. Its dismissal comes back
                // through onFeedbackDismissed.
                findNavController().navigate(
                    GrammarSwipeFragmentDirections.toFeedback(command.isCorrect),
                )
            }

            is GrammarSwipeViewCommand.PostProgress -> {
                // Progress goes through the base fragment's viewModel, not gsViewModel, tagged as
                // GRAMMAR_SWIPE.
                viewModel.postProgress(
                    command.commonData,
                    command.progressData,
                    ActivityLabType.GRAMMAR_SWIPE,
                )
            }
        }
    }

    companion object {
        private const val OPTIONS_COUNT = 2
    }
}
