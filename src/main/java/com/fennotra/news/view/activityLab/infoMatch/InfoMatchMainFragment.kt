/*
 * Runs a matching exercise in which answer chips are moved from a pool into question slots,
 * checked by the view model, and then either retried or finished. The navigation argument seeds
 * both the view model and a child resource fragment. The view model's uiState decides the confirm
 * button's label and action, and its command queue triggers navigation or an error exit. The drag
 * listeners move the chip views themselves and report each slot filled or emptied to the view
 * model. A polling coroutine reads the last drag position that the scroll view's listener stores
 * in currentY and auto-scrolls near the window edges.
 */
package com.fennotra.news.view.activityLab.infoMatch

import android.content.ClipData
import android.content.ClipDescription
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.DragShadowBuilder
import android.view.View.OnDragListener
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.google.android.flexbox.FlexboxLayout
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentInfoMatchMainBinding
import com.fennotra.news.databinding.ItemActivityLabAnswerBinding
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isR
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragmentOld
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.quizzes.mainResource.ActivityLabMainResourceFragment
import com.fennotra.news.view.activityLab.quizzes.mainResource.KeywordCallback
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.listener.OnDoubleClickListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements KeywordCallback so keyword selections can open and refresh the word card shown over
 * the task.
 */
class InfoMatchMainFragment :
    ActivityLabBaseFragmentOld<FragmentInfoMatchMainBinding>(),
    KeywordCallback {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentInfoMatchMainBinding
        get() = FragmentInfoMatchMainBinding::inflate

    /**
     * Kept as one Runnable field and posted with zero delay by the card's close button. The card
     * is set to gone first, and then the slide-out animation is started on it.
     */
    private val hideKeywordCard = Runnable {
        binding.imWordCard.root.gone()
        binding.imWordCard.root.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom))
    }

    /**
     * Assigned in setupKeywordPlayer; onDestroyView checks isInitialized before releasing it, in
     * case setup never ran.
     */
    private lateinit var keywordPlayer: Player
    private val navArgs: InfoMatchMainFragmentArgs by navArgs()
    /**
     * The navigation data is passed to the view model's constructor as a Koin parameter.
     */
    internal val viewModel: InfoMatchMainViewModel by viewModel { parametersOf(navArgs.data) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the resource fragment only on first creation; after recreation the child fragment
        // manager restores it, and replacing again would build a fresh copy.
        // commitAllowingStateLoss does not throw if state has already been saved.
        savedInstanceState ?: run {
            // Any ActivityLabData other than InfoMatchData makes this cast throw
            // ClassCastException.
            val data = navArgs.data as ActivityLabData.InfoMatchData
            childFragmentManager.beginTransaction().replace(
                R.id.imMainResourceFragmentContainer,
                ActivityLabMainResourceFragment.newInstance(
                    ActivityLabData.MainResourceData(
                        keywords = data.capabilities.keywords,
                        audio = data.capabilities.audioUrl,
                        body = data.capabilities.body,
                        commonData = data.commonData,
                    ),
                ),
                "al_main_resource",
            ).commitAllowingStateLoss()
        }
    }

    override fun setupUi() {
        with(viewModel) {
            // Mapping to isLoading and applying distinctUntilChanged means the overlay is toggled
            // only when the flag actually flips, not on every state emission.
            observeProperty(
                viewState.map { it.isLoading }.distinctUntilChanged(), { it },
            ) { isActive ->
                if (isActive) {
                    binding.loadingSendProgress.showLoadingScreen()
                } else {
                    binding.loadingSendProgress.hideLoadingScreen { }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is active only while the view is at least RESUMED, so navigation and
                // toasts never run from a stopped fragment.
                viewCommands.flowWithLifecycle(
                    lifecycle = viewLifecycleOwner.lifecycle,
                    minActiveState = Lifecycle.State.RESUMED,
                ).onEach { commandsQueue ->
                    do {
                        // Each emission is a queue; poll removes one command at a time and returns
                        // null when the queue is empty, which ends the loop. Every command present
                        // at that point is handled within a single emission.
                        val command = commandsQueue.poll()
                        if (command != null) {
                            handleViewCommand(viewCommand = command)
                        }
                    } while (command != null)
                }.collect()
            }
        }

        // When context is null, the background is set to null.
        binding.imWordCard.root.background = context?.let {
            AppCompatResources.getDrawable(
                it,
                R.drawable.white_rounded,
            )
        }

        // The filled flag comes from the +1 and -1 calls to updateQuestionsFilledCount made by the
        // double-tap and drop handlers below.
        viewModel.isAllQuestionsFilled.observe(viewLifecycleOwner) { isFilled ->
            binding.imTask.imConfirm.isEnabled = isFilled
        }

        binding.alTaskTitleContainer.apply {
            alTaskTitleText.text = getString(R.string.info_match_title)
            alTaskTitleIcon.setImageResource(R.drawable.ic_info_match_main)
            closeIcon.setOnClickListener { showLeaveDialog() }
        }

        val data = navArgs.data as ActivityLabData.InfoMatchData
        // Runs before initQuestions, which builds one row for each entry returned by
        // viewModel.getQuestions().
        viewModel.initTask(questions = data.capabilities.questions)

        initQuestions()

        setupKeywordPlayer()

        // Must run before enableScrollOnDrag. With windowHeight and threshold still 0, any drag at
        // y > 0 would satisfy y > 0 - 0 and scroll down continuously.
        calculateScrollMetrics()
        enableScrollOnDrag()

        val imTaskBinding = binding.imTask

        // Each state replaces the confirm button's click listener, so a tap always performs the
        // action of the latest state. Any other state leaves the button as it is.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                InfoMatchUIState.TASK_STARTED -> {
                    imTaskBinding.imConfirm.text = getString(R.string.confirm)
                    // Adds one chip to the pool for each available option.
                    updateAnswers(viewModel.getAvailableAnswersOptions())
                    imTaskBinding.imConfirm.setOnClickListener {
                        val answers = extractAnswers()
                        viewModel.confirmAnswers(answers)
                    }
                }

                InfoMatchUIState.TASK_INCORRECT -> {
                    imTaskBinding.imConfirm.text = getString(R.string.activity_lab_try_again)
                    // The same results list is used here to mark the rows and later by the retry
                    // listener, so only the rows marked wrong are cleared.
                    val results = viewModel.getResults()
                    setUpResults(results)
                    imTaskBinding.imConfirm.setOnClickListener {
                        viewModel.tryAgain()
                        clearIncorrectAnswers(results)
                    }
                }

                InfoMatchUIState.TASK_CORRECT -> {
                    imTaskBinding.imConfirm.text = getString(R.string.post_pop_next)
                    setUpResults(viewModel.getResults())
                    imTaskBinding.imConfirm.setOnClickListener {
                        viewModel.onTaskFinished()
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Rows are appended in question order. Because of this, row index i stands for question i in
     * extractAnswers, setUpResults and clearIncorrectAnswers. Each row's FrameLayout container is
     * the drop target.
     */
    private fun initQuestions() {
        with(binding.imTask) {
            viewModel.getQuestions().forEach {
                val questionView =
                    layoutInflater.inflate(R.layout.item_info_match_question, imQuestions, false)
                (questionView.layoutParams as LinearLayout.LayoutParams).apply {
                    // The layout params are changed in place and then assigned again so the new
                    // bottom margin takes effect.
                    setMargins(0, 0, 0, resources.getDimension(R.dimen.m24).toInt())
                    questionView.layoutParams = this
                }

                // requireViewById throws IllegalArgumentException if the id is missing, so every
                // row layout must contain these views.
                questionView.requireViewById<TextView>(R.id.imQuestionTitle).text =
                    getString(R.string.info_match_question_title, it)
                questionView.requireViewById<FrameLayout>(R.id.imQuestionContainer)
                    .setOnDragListener(questionDragListener)
                imQuestions.addView(questionView)
            }
        }
    }

    /**
     * Each chip can be moved in two ways: a long press starts a drag, and a double tap moves it
     * between the pool and the first free slot.
     */
    private fun updateAnswers(availableAnswers: List<String>) {
        with(binding.imTask) {
            availableAnswers.forEach {
                val answerView = ItemActivityLabAnswerBinding.inflate(layoutInflater, imAnswers, false).root.apply {
                    text = it
                    (layoutParams as FlexboxLayout.LayoutParams).apply {
                        setMargins(0, 0, 0, resources.getDimension(R.dimen.m8).toInt())
                        layoutParams = this
                    }
                }
                imAnswers.addView(answerView)
                // The chip view itself is passed as the drag's local state. questionDragListener
                // reads it from event.localState and moves that exact view. The text/plain
                // ClipData is what answersDragListener checks for. The Boolean returned by
                // startDragAndDrop becomes the long-click result.
                answerView.setOnLongClickListener { view ->
                    val answerText = answerView.text

                    val item = ClipData.Item(answerText)
                    val dragData = ClipData(
                        answerText,
                        arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                        item,
                    )

                    view.startDragAndDrop(
                        dragData,
                        DragShadowBuilder(view),
                        view,
                        0,
                    )
                }

                answerView.setOnClickListener(
                    OnDoubleClickListener {
                        // The parent is either the pool (imAnswers) or the imQuestionHolder of
                        // some question row.
                        val initialContainer = answerView.parent as View

                        //Place answer in question
                        if (initialContainer.id == R.id.imAnswers) {
                            // Scans the rows from top to bottom and fills the first holder that
                            // has no children. If every holder is occupied, the chip stays in the
                            // pool and the count is unchanged.
                            for (i in 0 until imQuestions.childCount) {
                                val container =
                                    imQuestions.getChildAt(i).requireViewById<FlexboxLayout>(R.id.imQuestionHolder)
                                if (container.childCount == 0) {
                                    imAnswers.removeView(answerView)
                                    // Keeps the chip narrower than its holder by the m40 inset.
                                    // For example, with a 600 px holder and a 60 px inset, a 700
                                    // px chip is narrowed to 540 px.
                                    if (answerView.width > (container.width - resources.getDimension(R.dimen.m40).toInt())) {
                                        answerView.width =
                                            container.width - resources.getDimension(R.dimen.m40).toInt()
                                    }
                                    (answerView.layoutParams as FlexboxLayout.LayoutParams).apply {
                                        setMargins(0, 0, 0, resources.getDimension(R.dimen.m2).toInt())
                                        container.addView(answerView)
                                    }
                                    imQuestions.getChildAt(i).requireViewById<View>(R.id.imQuestionHint)
                                        .gone()
                                    // Every chip that enters a slot adds 1 here, and every chip
                                    // that returns to the pool subtracts 1 below. This keeps the
                                    // view model's count equal to the number of filled slots.
                                    viewModel.updateQuestionsFilledCount(1)
                                    break
                                }
                            }
                        } else {
                            // A chip outside the pool sits in a holder whose parent FrameLayout
                            // also contains the hint. That hint is shown again once the slot is
                            // emptied.
                            initialContainer as FlexboxLayout
                            initialContainer.removeView(answerView)
                            (initialContainer.parent as FrameLayout).requireViewById<View>(
                                R.id.imQuestionHint,
                            ).visible()
                            (answerView.layoutParams as FlexboxLayout.LayoutParams).apply {
                                // Restores the m8 pool spacing in place of the smaller m2 margin
                                // used inside slots.
                                setMargins(0, 0, 0, resources.getDimension(R.dimen.m8).toInt())
                                imAnswers.addView(answerView)
                            }
                            viewModel.updateQuestionsFilledCount(-1)
                        }
                    },
                )

                imAnswers.setOnDragListener(answersDragListener)
            }
        }
    }

    private fun setupKeywordPlayer() {
        // If a context is available, the player from mediaPlayer() is released and replaced with a
        // new ExoPlayer; otherwise the first player is kept.
        keywordPlayer = requireContext().mediaPlayer()
        context?.let {
            keywordPlayer.release()
            keywordPlayer = ExoPlayer.Builder(it).build()
        }
        keywordPlayer.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // When playback ends, the player seeks to the previous position and pauses, so
                    // the next play call starts the clip again. The play button is enabled once
                    // the player reports STATE_READY.
                    if (playbackState == Player.STATE_ENDED) {
                        keywordPlayer.seekToPrevious()
                        keywordPlayer.pause()
                    }
                    if (playbackState == Player.STATE_READY) {
                        binding.imWordCard.playAudio.isEnabled = true
                    }
                }
            },
        )
    }

    /**
     * Holds the latest drag y in scroll-view coordinates, or null when no drag is in progress.
     * While it is null, checkForScroll does nothing.
     */
    private var currentY: Float? = null

    /**
     * If the card is already visible, its content is replaced straight away. If it is hidden, the
     * card is filled and slid in after 500 ms.
     */
    override fun onKeywordClicked(keyword: ActivityLabKeyword, shouldPlaySound: Boolean) {
        val keywordCard = binding.imWordCard.root

        if (keywordCard.visibility == View.VISIBLE) {
            updateWordCard(keyword = keyword, shouldPlaySound = shouldPlaySound)
        } else {
            postDelayed(
                delayMillis = 500L,
                action = showKeywordCard(keyword = keyword, shouldPlaySound = shouldPlaySound),
            )
        }
    }

    /**
     * Returns a new Runnable on each call, capturing this keyword and the sound flag for the
     * delayed show.
     */
    private fun showKeywordCard(keyword: ActivityLabKeyword, shouldPlaySound: Boolean): Runnable {
        return Runnable {
            updateWordCard(keyword = keyword, shouldPlaySound = shouldPlaySound)
            binding.imWordCard.root.visible()
            binding.imWordCard.root.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_top))
        }
    }

    private fun updateWordCard(keyword: ActivityLabKeyword, shouldPlaySound: Boolean) {
        if (shouldPlaySound) {
            playSound(keyword.audioUrl)
        }

        initWordCard(keyword = keyword)
    }

    /**
     * The click listeners are replaced on every update, so the play button always plays the
     * keyword shown last. The title gets an upper-case first character, for example "inflation"
     * becomes "Inflation".
     */
    private fun initWordCard(keyword: ActivityLabKeyword) {
        with(binding.imWordCard) {
            close.setOnClickListener {
                postDelayed(delayMillis = 0L, action = hideKeywordCard)
            }
            playAudio.setOnClickListener {
                playSound(keyword.audioUrl)
            }

            title.text = keyword.label.replaceFirstChar {
                it.uppercase()
            }
            description.text = keyword.definition
        }
    }

    private var windowHeight: Int = 0
    private var threshold: Double = 0.0
    private var scrollJob: Job? = null

    /**
     * The window height comes from currentWindowMetrics when isR holds, and from the default
     * display's metrics otherwise. With a 2000 px window and scrollPercent 0.25, the threshold is
     * 500 px.
     */
    private fun calculateScrollMetrics() {
        windowHeight = if (isR) {
            val windowMetrics = requireActivity().getSystemService(WindowManager::class.java)!!.currentWindowMetrics
            windowMetrics.bounds.height()
        } else {
            val display = requireActivity().windowManager.defaultDisplay

            val metrics = DisplayMetrics()

            display.getMetrics(metrics)

            metrics.heightPixels
        }

        threshold = windowHeight * scrollPercent
    }

    private fun enableScrollOnDrag() {
        // Polls every scrollDelay (8 ms) and scrolls pixelsToScroll (8 px) per tick, roughly 1000
        // px per second, while a drag sits near an edge. The loop runs on the main thread until
        // the view is destroyed.
        scrollJob = viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                checkForScroll()
                delay(scrollDelay)
            }
        }

        // The listener records the drag position for the polling loop and passes each event on to
        // the scroll view's own handler. Returning true keeps the scroll view receiving events for
        // the rest of the drag.
        binding.scrollView.setOnDragListener { _, event ->
            when (event.action) {
                DragEvent.ACTION_DRAG_LOCATION -> {
                    currentY = event.y
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    currentY = null
                }
            }
            binding.scrollView.onDragEvent(event)
            true
        }
    }

    /**
     * Using the 2000 px example, y < 500 scrolls up, y > 1500 scrolls down, and anything in
     * between leaves the view still.
     */
    private fun checkForScroll() {
        currentY?.let {
            when {
                it < threshold -> scrollUp()
                it > windowHeight - threshold -> scrollDown()
            }
        }
    }

    private fun scrollUp() {
        binding.scrollView.scrollBy(0, -pixelsToScroll)
    }

    private fun scrollDown() {
        binding.scrollView.scrollBy(0, pixelsToScroll)
    }

    /**
     * Reads each row's alAnswer text in row order, so answers[i] belongs to question i.
     * requireViewById throws if a row has no chip; the confirm button is enabled only when every
     * slot is filled.
     */
    private fun extractAnswers(): MutableList<String> {
        val questionsContainer = binding.imTask.imQuestions

        val questionsCount = questionsContainer.childCount
        val answers = mutableListOf<String>()

        for (i in 0 until questionsCount) {
            questionsContainer.getChildAt(i).requireViewById<TextView>(R.id.alAnswer).text.toString().let { answer ->
                answers.add(answer)
            }
        }

        return answers
    }

    /**
     * Maps results[i] to row i. On correct rows the drop listener is removed, so their answers can
     * no longer be replaced. Wrong rows keep accepting drops and get the incorrect text color. On
     * every marked row, the chip's click, long-click and drag listeners are cleared.
     */
    private fun setUpResults(results: List<Boolean>) {
        results.forEachIndexed { index, isCorrect ->
            binding.imTask.imQuestions.getChildAt(index)
                .requireViewById<FrameLayout>(R.id.imQuestionContainer)
                .apply {
                    val imResult = requireViewById<ImageView>(R.id.imResult)
                    val alAnswer = requireViewById<TextView>(R.id.alAnswer)

                    imResult.setImageResource(
                        if (isCorrect) {
                            R.drawable.ic_correct_info_match
                        } else {
                            R.drawable.ic_incorrect_info_match
                        },
                    )

                    alAnswer.setBackgroundResource(
                        if (isCorrect) {
                            R.drawable.bg_answer_correct_info_match
                        } else {
                            R.drawable.bg_answer_incorrect_info_match
                        },
                    )

                    if (isCorrect) {
                        setOnDragListener(null)
                    } else {
                        alAnswer.setTextColor(
                            ContextCompat.getColor(
                                binding.imTask.imQuestions.context,
                                R.color.info_match_answer_text_incorrect,
                            ),
                        )
                    }

                    alAnswer.apply {
                        setOnClickListener(null)
                        setOnLongClickListener(null)
                        setOnDragListener(null)
                    }
                }
        }
    }

    /**
     * On each row marked wrong, this clears the result icon (resource 0), removes the chip from
     * its holder and shows the hint again. Correct rows are left untouched.
     */
    private fun clearIncorrectAnswers(results: List<Boolean>) {
        results.forEachIndexed { index, isCorrect ->
            binding.imTask.imQuestions.apply {
                if (!isCorrect) {
                    getChildAt(index)
                        .requireViewById<FrameLayout>(R.id.imQuestionContainer)
                        .apply {
                            requireViewById<ImageView>(R.id.imResult).setImageResource(0)
                            val alAnswer = requireViewById<TextView>(R.id.alAnswer)
                            requireViewById<FlexboxLayout>(R.id.imQuestionHolder).removeView(alAnswer)
                            requireViewById<View>(R.id.imQuestionHint).visible()
                        }
                }
            }
        }
    }

    /**
     * A null URL plays nothing. Otherwise the current media item is replaced, so only one clip
     * plays at a time.
     */
    private fun playSound(audioUrl: String?) {
        audioUrl ?: return

        val mediaItem = MediaItem.fromUri(audioUrl)

        keywordPlayer.setMediaItem(mediaItem)
        keywordPlayer.prepare()
        keywordPlayer.play()
    }

    /**
     * Returning false at ACTION_DRAG_STARTED for data that is not plain text makes the pool ignore
     * that drag. The pool has no ACTION_DROP branch, so a chip dropped on it stays where it was.
     */
    private val answersDragListener = OnDragListener { v, event ->
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> event.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)

            else -> {
                v.invalidate()
                true
            }
        }
    }

    private val questionDragListener = OnDragListener { v, event ->
        when (event.action) {
            DragEvent.ACTION_DROP -> {
                /** retrieving the view from the drag local state
                 * initializing views with the view being transferred
                 * view group from which we are removing the view
                 * view group to which the view is transferred
                 */
                val questionHolder = v.requireViewById<FlexboxLayout>(R.id.imQuestionHolder)
                // This is the chip view that was passed as local state in startDragAndDrop.
                val answer = event.localState as TextView
                val initialContainer = answer.parent as FlexboxLayout
                /**
                 * Hide hint in question
                 */
                val hint = v.requireViewById<TextView>(R.id.imQuestionHint)
                // The hint and the margin are updated before any of the branches below. They are
                // applied even when the chip is dropped back onto its own slot.
                hint.gone()

                //Cap width by threshold
                if (answer.width > (questionHolder.width - resources.getDimension(R.dimen.m40).toInt())) {
                    answer.width = questionHolder.width - resources.getDimension(R.dimen.m40).toInt()
                }
                (answer.layoutParams as FlexboxLayout.LayoutParams).apply {
                    setMargins(0, 0, 0, resources.getDimension(R.dimen.m2).toInt())
                }

                // The count rises only when the pool loses a child. For example, if the pool drops
                // from 5 chips to 4, the count goes up by 1. A move between two holders leaves the
                // pool unchanged, so the count stays the same and the source slot's hint is shown
                // instead.
                if (questionHolder.childCount == 0) {
                    val prevChildCount = binding.imTask.imAnswers.childCount
                    initialContainer.removeView(answer)
                    questionHolder.addView(answer)
                    val newChildCount = binding.imTask.imAnswers.childCount
                    if (prevChildCount > newChildCount) {
                        viewModel.updateQuestionsFilledCount(1)
                    }
                    if (initialContainer.id != R.id.imAnswers) {
                        (initialContainer.parent as FrameLayout).requireViewById<View>(R.id.imQuestionHint)
                            .visible()
                    }
                } else if (questionHolder != initialContainer) {
                    val prevTransferredAnswer = questionHolder.getChildAt(0)
                    questionHolder.removeView(prevTransferredAnswer)
                    initialContainer.removeView(answer)
                    questionHolder.addView(answer)
                    initialContainer.addView(prevTransferredAnswer)
                }
                v.invalidate()
                true
            }

            else -> {
                v.invalidate()
                true
            }
        }
    }

    /**
     * The player is released before super.onDestroyView, while the binding and player are still
     * reachable.
     */
    override fun onDestroyView() {
        if (::keywordPlayer.isInitialized) {
            keywordPlayer.release()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // scrollJob was launched in the view lifecycle scope; cancelling it here is a no-op if
        // that scope has already ended it.
        scrollJob?.cancel()
    }

    /**
     * Success navigates to the result screen with the view model's data. An error shows its
     * message and then finishes the whole activity.
     */
    internal fun handleViewCommand(viewCommand: InfoMatchMainViewCommand) {
        when (viewCommand) {
            is InfoMatchMainViewCommand.NavigateToSuccess -> {
                findNavController().navigate(
                    InfoMatchMainFragmentDirections.toSuccess(
                        successData = viewCommand.successData,
                    ),
                )
            }

            is InfoMatchMainViewCommand.ShowError -> {
                Toast.makeText(requireContext(), viewCommand.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }
        }
    }

    companion object {
        const val tag = "info-match"

        /**
         * scrollPercent sets the edge band for auto-scroll. pixelsToScroll and scrollDelay set the
         * step size and the tick interval of the scroll loop.
         */
        private const val scrollPercent = 0.25
        private const val pixelsToScroll = 8
        private const val scrollDelay: Long = 8
    }
}
