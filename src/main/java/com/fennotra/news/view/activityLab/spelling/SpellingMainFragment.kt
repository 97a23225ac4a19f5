/*
 * Runs one spelling exercise: the user spells each keyword by tapping or dragging letter tiles
 * from a FlexboxLayout into a RecyclerView answer grid, or types it when the options switch is
 * turned off. The answer letters live in the view model, which sends them back through the letters
 * LiveData. The fragment tracks the option tiles itself: a tile whose text is empty counts as
 * hidden, and it stays in place so child indices stay stable. Each uiState change drives the
 * result button, the feedback panel and the option area, and viewCommands handle navigation and
 * errors. A polling coroutine scrolls the page while a drag is held near the top or bottom edge.
 */
package com.fennotra.news.view.activityLab.spelling

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ClipData
import android.content.ClipDescription
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.Display
import android.view.DragEvent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.flexbox.FlexboxLayout
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentSpellingMainBinding
import com.fennotra.news.databinding.ItemActivityLabAnswerBinding
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isR
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragmentOld
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.spelling.adapter.CharModel
import com.fennotra.news.view.activityLab.spelling.adapter.SpellingLetterAdapter
import com.fennotra.news.view.activityLab.spelling.adapter.SpellingLetterAdapter.Companion.VIEW_TYPE_EMPTY
import com.fennotra.news.view.activityLab.spelling.adapter.SpellingLetterAdapter.Companion.VIEW_TYPE_LETTER_INCORRECT_ORANGE
import com.fennotra.news.view.activityLab.spelling.adapter.SpellingLetterAdapter.Companion.VIEW_TYPE_LETTER_INCORRECT_RED
import com.fennotra.news.view.activityLab.spelling.adapter.SpellingLetterAdapter.Companion.VIEW_TYPE_LETTER_INIT
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.getViewByCoordinates
import com.fennotra.news.view.widget.hideKeyboard
import com.fennotra.news.view.widget.showKeyboardAndFocus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SpellingMainFragment : ActivityLabBaseFragmentOld<FragmentSpellingMainBinding>() {
    private val navArgs by navArgs<SpellingMainFragmentArgs>()
    /**
     * The nav argument data is passed to Koin as the view model's constructor parameter, so it
     * must be present before the view model is first touched.
     */
    private val viewModel by viewModel<SpellingMainViewModel> { parametersOf(navArgs.data) }

    /**
     * Replaced each time the options switch changes, and then reattached to userInput. It must be
     * assigned in setupUi before the uiState and letters observers run, because both read it.
     */
    private lateinit var answerLettersAdapter: SpellingLetterAdapter
    private lateinit var keywordPlayer: Player

    /**
     * True while the user builds the word from tiles; false while typing. answersDragListener uses
     * it to choose between a view model swap and an edit of the EditText text.
     */
    private var isKeyboardHidden = true
    /**
     * Number of divider rows shown now. updateInputDividers compares it with the new row count to
     * add or remove only the difference.
     */
    private var userInputRowCount = 0

    /**
     * Kept so the same watcher instance can be removed when the switch goes back to tile mode.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Set when an answer cell is long-pressed, so a drop on either container knows which input
     * cell the drag came from.
     */
    private var inputDragPosition: Int? = null
    /**
     * Set on ACTION_DRAG_STARTED from the index of the dragged view in letterOptions; it is -1
     * when the drag started in the answer grid.
     */
    private var optionDragPosition: Int? = null

    /**
     * Y of the current drag inside scrollView, or null when no drag is under way; checkForScroll
     * polls it.
     */
    private var currentY: Float? = null
    /**
     * Count of finished keywords; the progress bar colours this many steps.
     */
    private var passedStepsCount = 0

    private var mScrollJob: Job? = null

    private var windowHeight = 0
    /**
     * Size in pixels of the top and bottom edge bands that start auto-scrolling, set to
     * SCROLL_PERCENT of windowHeight.
     */
    private var threshold = 0.0

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSpellingMainBinding
        get() = FragmentSpellingMainBinding::inflate

    override fun setupUi() {
        // Shows the loading indicator while the view state reports loading.
        observeProperty(viewModel.viewState, SpellingMainViewState::isLoading) { isLoading ->
            binding.loadingSendProgress.isVisible = isLoading
        }

        // Casts the nav data to SpellingData, so any other ActivityLabData subtype throws here.
        viewModel.initTask((navArgs.data as ActivityLabData.SpellingData).capabilities.keywords)
        setupKeywordPlayer()
        setupPlayerButtons()
        setupToolbarViews()
        subscribeForKeyboardVisibility()

        // Window metrics must be set before the scroll loop starts comparing drag positions with
        // them.
        calculateScrollMetrics()
        enableScrollOnDrag()

        // Created before the observers below are subscribed, since they submit lists to it and
        // attach it to the grid.
        answerLettersAdapter = getAnswerLetterAdapter { letter, position ->
            onInputItemClicked(letter, position)
        }

        subscribeForUiState()
        subscribeForLettersUpdate()

        initProgressView()

        binding.sMainAreaLayout.sDoBetter.setOnClickListener {
            viewModel.onDoBetterClicked()
        }

        // Each emission is a queue of commands. The inner loop polls until it is empty, so
        // commands queued together are all handled in order.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { q -> while (true) handleViewCommand(q.poll() ?: break) }
        }
    }

    /**
     * Fades the task hint out when the answer has a letter, and hides it only when the fade ends.
     * For the reverse, it makes the hint visible as the fade-in starts. The animator is returned
     * so a caller could chain on it.
     */
    private fun updateHintViewVisibility(isUserInputNotEmpty: Boolean): ViewPropertyAnimator {
        val mainBinding = binding.sMainAreaLayout
        return if (isUserInputNotEmpty) {
            // Window metrics are read again here, because the layout shifts once input appears.
            calculateScrollMetrics()
            mainBinding.sTaskHint.animate()
                .alpha(0F)
                .setDuration(ANIMATION_DURATION)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        mainBinding.sTaskHint.gone()
                    }
                })
        } else {
            mainBinding.sTaskHint.animate()
                .alpha(1F)
                .setDuration(ANIMATION_DURATION)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        mainBinding.sTaskHint.visible()
                    }
                })
        }
    }

    /**
     * Tapping an answer cell removes it from the view model and puts its letter back in the first
     * hidden option tile.
     */
    private fun onInputItemClicked(letter: String, position: Int) {
        viewModel.onRemoveInputByPosition(position)
        addOption(letter)
    }

    //Swap users input letter and available letter option
    private fun onSwapInputAndOption(
        userInput: String,
        letterOption: TextView,
        dragPosition: Int,
        optionTargetPosition: Int
    ) {
        // An empty option text means the tile is hidden, so there is nothing to place into the
        // input cell and the cell is cleared. In both cases the dragged input letter is then
        // written into the option tile at optionTargetPosition.
        val letter = letterOption.text
        if (letter.isNotEmpty()) {
            addInputByPosition(letterOption, dragPosition)
        } else {
            viewModel.onRemoveInputByPosition(dragPosition)
        }
        updateOptionByPosition(userInput, optionTargetPosition)
    }

    /**
     * Writes the tile's letter into the input cell at position, then hides the tile.
     */
    private fun addInputByPosition(letterOption: TextView, position: Int) {
        viewModel.onUpdateInputByPosition(letterOption.text.toString(), position)
        removeOption(letterOption)
    }

    private fun onLetterOptionClicked(letterOption: TextView) {
        // Hidden tiles have empty text, so a tap on them does nothing.
        if (letterOption.text.toString().isNotEmpty()) {
            viewModel.onAddToInput(letterOption.text.toString())
            removeOption(letterOption)
        }
    }

    /**
     * The tile is emptied and given the hidden background, not removed. This keeps every tile's
     * index steady for getChildAt and indexOfChild.
     */
    private fun removeOption(letterOption: TextView) {
        with(letterOption) {
            text = ""
            background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.bg_spelling_letter_hidden)
        }
    }

    private fun addOption(letter: String) {
        with(binding.sMainAreaLayout.letterOptions) {
            // Picks the first hidden tile. If every tile is shown, the block exits and the letter
            // is not placed anywhere.
            val targetOption = children
                .map { it as TextView }
                .firstOrNull { it.text.isNullOrEmpty() } ?: return@with
            targetOption.text = letter
            targetOption.background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.bg_answer_activity_lab)
        }
    }

    /**
     * Reshows the tile at a known index with the given letter, as in a swap where the target slot
     * is fixed.
     */
    private fun updateOptionByPosition(letter: String, position: Int) {
        (binding.sMainAreaLayout.letterOptions.getChildAt(position) as TextView).apply {
            text = letter
            background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.bg_answer_activity_lab)
        }
    }

    //region Drag-n-drop
    private val optionsDragListener = View.OnDragListener { targetView, event ->
        when (event.action) {
            // DRAG_STARTED reaches every listening view. This stores where the dragged view sits
            // in the options row, and the listener accepts only drags whose clip is plain text.
            DragEvent.ACTION_DRAG_STARTED -> {
                val selectedItemView = event.localState as TextView
                optionDragPosition = binding.sMainAreaLayout.letterOptions
                    .indexOfChild(selectedItemView)
                return@OnDragListener event.clipDescription
                    .hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
            }
            DragEvent.ACTION_DROP -> {
                return@OnDragListener with(binding.sMainAreaLayout) {
                    val layoutView: FlexboxLayout = letterOptions

                    val draggedView = event.localState as View
                    val parentView: ViewParent? = draggedView.parent
                    // A tile dropped back onto the options row is refused; only letters dragged
                    // out of the answer grid are handled here.
                    if (layoutView == parentView) return@with false

                    // A drop only counts if the drag began on an answer cell, which sets
                    // inputDragPosition in the long-press handler.
                    val dropPosition = inputDragPosition ?: return@with false

                    // Finds the tile under the drop point. A miss means the letter goes to the
                    // first free slot instead of a chosen one.
                    val optionsView = binding.sMainAreaLayout.letterOptions
                        .getViewByCoordinates(event.x, event.y)
                    val optionsPosition = binding.sMainAreaLayout.letterOptions
                        .indexOfChild(optionsView)

                    val inputLetter = event.clipData.getItemAt(0)
                    if (optionsView != null) {
                        // The letter carried in the clip is the answer cell's letter. It swaps
                        // with the tile's letter, or simply moves there if the tile is hidden.
                        onSwapInputAndOption(
                            inputLetter.text.toString(),
                            optionsView as TextView,
                            dropPosition,
                            optionsPosition
                        )
                        return@OnDragListener true
                    } else {
                        // Dropped on open space in the row, the cell is cleared and its letter
                        // goes to the first hidden tile.
                        viewModel.onRemoveInputByPosition(dropPosition)
                        addOption(inputLetter.text.toString())
                    }

                    inputDragPosition = null
                    optionDragPosition = null
                    targetView.invalidate()

                    return@OnDragListener true
                }
            }
            else -> {
                // Other drag actions are accepted so the view keeps getting location and end
                // events, and it is redrawn.
                targetView.invalidate()
                return@OnDragListener true
            }
        }
    }

    private val answersDragListener = View.OnDragListener { targetView, event ->
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // Only plain-text drags are taken, which matches the clips built by both
                // long-press handlers.
                return@OnDragListener event.clipDescription
                    .hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
            }
            DragEvent.ACTION_DROP -> {
                return@OnDragListener with(binding.sMainAreaLayout) {
                    val layoutView: RecyclerView = userInput

                    val draggedView = event.localState as TextView
                    val parentView: ViewParent? = draggedView.parent
                    // Finds the answer cell under the drop point. indexOfChild returns -1 when the
                    // drop misses every cell.
                    val droppedView = binding.sMainAreaLayout.userInput
                        .getViewByCoordinates(event.x, event.y)
                    val droppedViewPosition = binding.sMainAreaLayout.userInput
                        .indexOfChild(droppedView)

                    // The dragged view's parent is the grid, so this is a reorder inside the
                    // answer.
                    if (layoutView == parentView) {
                        val dragPosition = inputDragPosition ?: return@with false
                        if (droppedViewPosition == -1) return@with false
                        val itemType = answerLettersAdapter.getItemViewType(droppedViewPosition)
                        when (itemType) {
                            VIEW_TYPE_LETTER_INIT, VIEW_TYPE_LETTER_INCORRECT_ORANGE, VIEW_TYPE_LETTER_INCORRECT_RED, VIEW_TYPE_EMPTY -> {
                                // In tile mode the view model swaps the two cells. In typing mode
                                // the EditText characters are swapped, and the text watcher passes
                                // the new text to the view model.
                                if (isKeyboardHidden) {
                                    viewModel.onSwapInputLetters(
                                        dragPosition,
                                        droppedViewPosition
                                    )
                                } else {
                                    updateEditTextValue(dragPosition, droppedViewPosition)
                                }
                            }
                            else -> return@with false
                        }
                    } else {
                        // An option dropped outside any cell acts as a tap: its letter is added to
                        // the input.
                        if (droppedViewPosition == -1) {
                            onLetterOptionClicked(draggedView)
                            return@with true
                        }

                        val itemType = answerLettersAdapter.getItemViewType(droppedViewPosition)
                        when (itemType) {
                            // A cell that already holds a letter trades it with the dragged tile.
                            // The tile takes the cell's letter, and the cell takes the tile's
                            // letter.
                            VIEW_TYPE_LETTER_INIT -> {
                                if (droppedView == null) {
                                    return@with false
                                } else {
                                    val dragPosition =
                                        optionDragPosition ?: return@with false
                                    val optionDropView = letterOptions.getChildAt(dragPosition) as TextView
                                    val userInputValue =
                                        answerLettersAdapter.getItemValue(droppedViewPosition) ?: return@with false
                                    onSwapInputAndOption(
                                        userInputValue,
                                        optionDropView,
                                        droppedViewPosition,
                                        dragPosition,
                                    )
                                }
                            }
                            // An empty cell takes the tile's letter, and the tile is hidden.
                            VIEW_TYPE_EMPTY -> addInputByPosition(draggedView, droppedViewPosition)
                            else -> return@with false
                        }
                    }

                    // Both drag positions are cleared after a drop is handled, so the next drag
                    // starts fresh.
                    inputDragPosition = null
                    optionDragPosition = null

                    targetView.invalidate()
                    return@OnDragListener true
                }
            }
            else -> {
                targetView.invalidate()
                return@OnDragListener true
            }
        }
    }

    /**
     * The long-press handler records the cell's position, then starts a drag with the letter as
     * plain-text clip data and the pressed view as local state. Passing null for onClickListener
     * makes taps on cells do nothing, which typing mode uses.
     */
    private fun getAnswerLetterAdapter(
        onClickListener: ((String, Int) -> Unit)?
    ) = SpellingLetterAdapter(
        onClickListener = { letter, position ->
            onClickListener?.invoke(letter, position)
        },
        onLongClickListener = { targetView, letter, position ->
            inputDragPosition = position
            val item: ClipData.Item = ClipData.Item(letter)
            val dragData = ClipData(
                letter,
                arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                item
            )
            val dragShadow = View.DragShadowBuilder(targetView)
            targetView.startDragAndDrop(dragData, dragShadow, targetView, 0)
        }
    )
    //endregion

    private fun calculateAnswerInputColumnCount(): Int {
        // Width source depends on isR: current window metrics in one case, the default display's
        // metrics in the other.
        val windowWidth = if (isR) {
            requireActivity().windowManager.currentWindowMetrics.bounds.width()
        } else {
            val outMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(outMetrics)
            outMetrics.widthPixels
        }
        val optionSize = resources.getDimension(R.dimen.m40).toInt()
        val margin = resources.getDimension(R.dimen.m4).toInt()
        val inputMargin = resources.getDimension(R.dimen.m16).toInt()
        // Integer division gives how many whole cells fit once both side margins are taken off.
        // For example, with a 1080 px width, a 48 px input margin, 120 px cells and a 12 px gap:
        // (1080 - 96) / 132 = 7 columns.
        return (windowWidth - 2 * inputMargin) / (optionSize + margin)
    }

    //region LessonProgressView
    private fun initProgressView() {
        // Adds one equally weighted bar per keyword, tagged step1 to stepN, so
        // incrementPassedSteps can find a bar by its number.
        for (i in 1..viewModel.getKeywordsCount()) {
            val view = View(context)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
            )
            // These margins are raw pixels, not dimension resources.
            params.setMargins(2, 0, 2, 0)

            // Bars up to passedStepsCount start in the primary colour, and the rest start grey.
            if (i <= passedStepsCount) {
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

            view.tag = "$STEP_TAG$i"
            binding.sLessonProgress.addView(view, params)
        }

    }

    private fun incrementPassedSteps() {
        // With 5 keywords, the third call colours step3. Calls past the keyword count change no
        // bar.
        passedStepsCount++
        if (passedStepsCount <= viewModel.getKeywordsCount()) {
            val progressView =
                binding.sLessonProgress.findViewWithTag<View>("$STEP_TAG$passedStepsCount")
            progressView?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primary
                )
            )
        }
    }
    //endregion

    //region KeywordPlayer
    private fun setupKeywordPlayer() {
        // requireContext has just returned, so context is not null here. The player from
        // mediaPlayer() is therefore released and replaced by a new ExoPlayer.
        keywordPlayer = requireContext().mediaPlayer()
        context?.let {
            keywordPlayer.release()
            keywordPlayer = ExoPlayer.Builder(it)
                .build()
        }

        keywordPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // When playback ends, the player is moved back with seekToPrevious and paused, so
                // the next tap can replay it.
                if (playbackState == Player.STATE_ENDED) {
                    keywordPlayer.seekToPrevious()
                    keywordPlayer.pause()
                }
                if (playbackState == Player.STATE_READY) {
                    // The word audio button is enabled here once media has loaded and is ready to
                    // play.
                    binding.sWordAudioBtn.isEnabled = true
                }
            }
        })
    }

    private fun setupPlayerButtons() {
        binding.sWordAudioBtn.setOnClickListener {
            playAudio(viewModel.getCurrentKeyword().audioUrl)
        }
        binding.sTurtleAudioBtn.setOnClickListener {
            // The turtle button plays the same clip at SLOW_SPEED_RATE, which is half speed.
            playAudio(viewModel.getCurrentKeyword().audioUrl, SLOW_SPEED_RATE)
        }
    }

    private fun playAudio(uri: String?, speedRate: Float = 1.0f) {
        // A keyword without an audio URL plays nothing.
        if (uri == null) return
        // Each call sets the speed, replaces the media item and prepares again, so every tap
        // restarts the clip.
        val voiceOverItem = MediaItem.fromUri(uri)
        val parameters = PlaybackParameters(speedRate)
        keywordPlayer.playbackParameters = parameters
        keywordPlayer.setMediaItem(voiceOverItem)
        keywordPlayer.prepare()
        keywordPlayer.play()
    }
    //endregion

    //region EnableScrollOnDrag
    private fun calculateScrollMetrics() {
        windowHeight = if (isR) {
            val windowMetrics = requireActivity().getSystemService(WindowManager::class.java)!!.currentWindowMetrics
            windowMetrics.bounds.height()
        } else {
            val display: Display = requireActivity().windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            outMetrics.heightPixels
        }

        // For a 2000 px high window, the threshold is 500, so a drag above y 500 scrolls up and
        // one below y 1500 scrolls down.
        threshold = windowHeight.times(SCROLL_PERCENT)
    }

    private fun enableScrollOnDrag() {
        // Polls every SCROLL_DELAY ms on the main thread for as long as the fragment lives. It
        // uses its own scope, not a lifecycle one, so onDestroy cancels it.
        mScrollJob = CoroutineScope(Dispatchers.Main).launch {
            while (true) {
                checkForScroll()
                delay(SCROLL_DELAY)
            }
        }

        binding.scrollView.setOnDragListener { view, event ->
            when (event.action) {
                // Only the last drag location is kept. DRAG_ENDED sets it to null, which stops
                // scrolling.
                DragEvent.ACTION_DRAG_LOCATION -> currentY = event.y
                DragEvent.ACTION_DRAG_ENDED -> currentY = null
            }
            // The event is still passed to the view's own drag handling, and true keeps location
            // events coming for the whole drag.
            view.onDragEvent(event)
            true
        }
    }

    private fun checkForScroll() {
        currentY?.let {
            // Each tick moves PX_TO_SCROLL pixels. At 8 px every 8 ms that comes to about 1 px per
            // ms while the drag stays in an edge band.
            if (it < threshold) {
                binding.scrollView.scrollBy(0, -PX_TO_SCROLL)
            } else if (it > (windowHeight - threshold)) {
                binding.scrollView.scrollBy(0, PX_TO_SCROLL)
            }
        }
    }
    //endregion

    private fun setupToolbarViews() {
        with(binding.sTaskTitleContainer) {
            // Sets the title and icon; the close icon asks before leaving the task.
            alTaskTitleText.text = getString(R.string.spelling_title)
            alTaskTitleIcon.setImageResource(R.drawable.ic_spelling)
            closeIcon.setOnClickListener {
                showLeaveDialog()
            }
        }
    }

    /**
     * Starts in tile mode with the switch on and enabled, and attaches the listener only after
     * isChecked is set.
     */
    private fun setUpSwitch() = with(binding.sMainAreaLayout) {
        optionsSwitchLayout.visible()
        showOptionsSwitch.isChecked = true
        isKeyboardHidden = true
        showOptionsSwitch.isEnabled = true
        // Any toggle clears the current input. Turning it on rebuilds the tap-enabled adapter and
        // restarts the task. Turning it off hides the tiles, drops tap handling and opens the
        // keyboard.
        showOptionsSwitch.setOnCheckedChangeListener { _, shouldShowOptions ->
            isKeyboardHidden = shouldShowOptions
            viewModel.clearInput()
            updateEditText(shouldShowOptions)
            if (shouldShowOptions) {
                answerLettersAdapter = getAnswerLetterAdapter { letter, position ->
                    onInputItemClicked(letter, position)
                }
                viewModel.restartTask()
            } else {
                answerLettersAdapter = getAnswerLetterAdapter(null)
                letterOptions.gone()
            }
            // The adapter field was replaced, so the grid must be given the new instance.
            userInput.adapter = answerLettersAdapter
            updateKeyboardVisibility(!shouldShowOptions)
        }
    }

    private fun disableSwitch() = with(binding.sMainAreaLayout) {
        // The listener is removed first, so unchecking the switch does not clear the input before
        // the answer is checked.
        showOptionsSwitch.setOnCheckedChangeListener(null)
        showOptionsSwitch.isChecked = false
        showOptionsSwitch.isEnabled = false
    }

    /**
     * This parameter shadows the field of the same name.
     */
    private fun updateEditText(isKeyboardHidden: Boolean) {
        if (!isKeyboardHidden) {
            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Every text change sends the whole lowercased text to the view model, which
                    // rebuilds the answer from it.
                    viewModel.onKeyboardInput(s.toString().lowercase())
                }
            }
            binding.inputEditText.addTextChangedListener(textWatcher)

            // On the delete key, the current text is also sent. Returning false lets the EditText
            // still handle the key.
            binding.inputEditText.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    val text = binding.inputEditText.text.toString().lowercase()
                    viewModel.onKeyboardInput(text)
                }
                false
            }
        } else {
            // The text is cleared while the watcher is still attached, so the view model gets an
            // empty input before the watcher is removed.
            binding.inputEditText.text.clear()
            binding.inputEditText.removeTextChangedListener(textWatcher)
        }
    }

    /**
     * Swaps two characters of the typed text. Both positions must be below the text length, or the
     * index access throws. For example, "cta" with 0 and 1 becomes "tca". setText fires the
     * watcher, and the cursor is moved to the end.
     */
    private fun updateEditTextValue(dragPosition: Int, targetPosition: Int) {
        val text = binding.inputEditText.text.toString()
        val builder = StringBuilder(text)
        val targetPositionChar = text[targetPosition]
        builder.setCharAt(dragPosition, targetPositionChar)
        builder.setCharAt(targetPosition, text[dragPosition])
        binding.inputEditText.setText(builder)
        binding.inputEditText.setSelection(binding.inputEditText.length())
    }

    private fun updateKeyboardVisibility(shouldShow: Boolean) {
        if (shouldShow) {
            // Focus is cleared from any other view first, so the EditText can take focus and raise
            // the keyboard.
            requireActivity().currentFocus?.clearFocus()
            requireActivity().window.currentFocus?.clearFocus()
            binding.inputEditText.showKeyboardAndFocus()
        } else {
            binding.inputEditText.hideKeyboard()
        }
    }

    private fun subscribeForKeyboardVisibility() {
        // Reacts to IME inset changes on the root view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val isKeyboardVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
            val keypadHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            if (isKeyboardVisible) {
                // The bottom margin is the keyboard height minus the m16 dimension. For example,
                // 900 - 48 gives 852 px.
                layoutParams.setMargins(
                    0,
                    0,
                    0,
                    keypadHeight - resources.getDimension(R.dimen.m16).toInt()
                )
                // The new params are applied after 300 ms, followed by a 600 ms smooth scroll to
                // the bottom, so the answer area stays in view above the keyboard.
                postDelayed(300) {
                    binding.root.layoutParams = layoutParams
                    binding.scrollView.smoothScrollTo(0, binding.scrollView.bottom, 600)
                }
            } else {
                layoutParams.setMargins(0, 0, 0, 0)
                // When the keyboard closes, the margin is reset and the switch is forced on. If
                // its listener is attached, this returns to tile mode.
                binding.sMainAreaLayout.showOptionsSwitch.isChecked = true
                binding.root.layoutParams = layoutParams
            }

            // The insets are returned unchanged, so child views still receive them.
            windowInsets
        }
    }

    private fun subscribeForUiState() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            updateResultButton(state)
            updateFeedbackView(state)
            with(binding.sMainAreaLayout) {
                when (state) {
                    // A new keyword sets its definition, rebuilds the answer grid and the tiles,
                    // and re-enables the switch that was disabled at check time.
                    SpellingUIState.TASK_STARTED -> {
                        binding.sKeywordDefinition.text = viewModel.getCurrentKeyword().definition
                        sDoBetter.gone()
                        letterOptions.visible()
                        initInputAnswerLayout()
                        initLetterOptions(viewModel.getAvailableLetterOptions())
                        setUpSwitch()
                    }
                    SpellingUIState.TASK_CORRECT -> {
                        // Once the answer is checked, every tile is hidden so the answer can no
                        // longer change.
                        for (i in 0 until letterOptions.childCount) {
                            val option = letterOptions.getChildAt(i) as TextView
                            removeOption(option)
                        }
                    }
                    SpellingUIState.TASK_INCORRECT_ORANGE, SpellingUIState.TASK_INCORRECT_RED -> {
                        sDoBetter.visible()
                        for (i in 0 until letterOptions.childCount) {
                            val option = letterOptions.getChildAt(i) as TextView
                            removeOption(option)
                        }
                    }
                    SpellingUIState.SEE_ANSWER -> {
                        sDoBetter.gone()
                        optionsSwitchLayout.gone()
                        letterOptions.gone()
                    }
                    // The view model is told that the whole task is finished.
                    SpellingUIState.TASK_SOLVED -> viewModel.onTaskFinished()
                    else -> {}
                }
            }
        }
    }

    private fun updateResultButton(uiState: SpellingUIState) = with(binding.sMainAreaLayout) {
        when (uiState) {
            SpellingUIState.TASK_STARTED -> {
                // Starts disabled. subscribeForLettersUpdate enables it once any answer cell holds
                // a letter.
                sResult.isEnabled = false
                sResult.text = getString(R.string.spelling_check_answer)
                sResult.setOnClickListener {
                    // The switch is locked before checking, so the mode cannot change during
                    // feedback.
                    disableSwitch()
                    viewModel.onCheckAnswerClicked()
                }
            }
            SpellingUIState.TASK_CORRECT -> {
                sResult.text = getString(R.string.continueText)
                // Continue advances the progress bar and moves to the next keyword.
                sResult.setOnClickListener { onContinue() }
            }
            SpellingUIState.TASK_INCORRECT_ORANGE, SpellingUIState.TASK_INCORRECT_RED -> {
                sResult.text = getString(R.string.activity_lab_see_the_answer)
                sResult.setOnClickListener {
                    viewModel.onSeeAnswerClicked()
                }
            }
            SpellingUIState.SEE_ANSWER -> {
                sResult.text = getString(R.string.continueText)
                sResult.setOnClickListener { onContinue() }
            }
            else -> {}
        }
    }

    private fun updateFeedbackView(uiState: SpellingUIState) {
        when (uiState) {
            SpellingUIState.TASK_STARTED, SpellingUIState.SEE_ANSWER -> {
                // Old feedback views are removed when a keyword starts or the answer is shown.
                binding.sFeedbackLayout.removeAllViews()
                binding.sFeedbackLayout.gone()
            }
            SpellingUIState.TASK_CORRECT -> {
                binding.sFeedbackLayout.visible()
                setupFeedbackView(R.layout.layout_spelling_feedback_correct_green, true)
            }
            SpellingUIState.TASK_INCORRECT_ORANGE -> {
                binding.sFeedbackLayout.visible()
                setupFeedbackView(R.layout.layout_spelling_feedback_incorrect_orange, false)
            }
            SpellingUIState.TASK_INCORRECT_RED -> {
                binding.sFeedbackLayout.visible()
                setupFeedbackView(R.layout.layout_spelling_feedback_incorrect_red, false)
            }
            else -> {}
        }
    }

    private fun setupFeedbackView(@LayoutRes layoutResId: Int, isTaskCorrect: Boolean) {
        // The view is inflated with the container as parent for layout params, but is added only
        // at the end.
        val feedbackView = layoutInflater.inflate(layoutResId, binding.sFeedbackLayout, false)
        if (!isTaskCorrect) {
            val incorrectLetters = viewModel.getIncorrectLetters()
            val feedbackTextView = feedbackView.requireViewById<TextView>(R.id.sFeedbackText)
            // An empty entry in the incorrect letters means letters are missing, which gets its
            // own message. Otherwise the letters are listed and made bold.
            if (!incorrectLetters.contains("")) {
                val suffix = incorrectLetters.filter { it.isNotEmpty() }.joinToString(separator = ", ")
                val text = getString(R.string.spelling_wrong_position_android, suffix)
                val sb = SpannableString(text)
                // The bold span covers the last suffix.length characters, so it fits only if the
                // formatted string ends with the letters. For example, ["a","t"] gives "a, t", and
                // its last 4 characters are bolded.
                sb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    sb.length - suffix.length,
                    sb.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                feedbackTextView.text = sb
            } else {
                feedbackTextView.text = getString(R.string.spelling_missed_letters)
            }
        }

        binding.sFeedbackLayout.addView(feedbackView)
    }

    private fun subscribeForLettersUpdate() {
        with(binding.sMainAreaLayout) {
            viewModel.letters.observe(viewLifecycleOwner) { letters ->
                val isUserInputNotEmpty = letters.any { it !is CharModel.Empty }
                updateHintViewVisibility(isUserInputNotEmpty)
                sResult.isEnabled = isUserInputNotEmpty
                answerLettersAdapter.submitList(letters)
                // Divider rows follow the number of cells, not the number of filled letters.
                updateInputDividers(letters.size)
            }
        }
    }

    private fun initInputAnswerLayout() = with(binding.sMainAreaLayout) {
        // The column count comes from the window width, so the cell layout matches the divider row
        // maths.
        val layoutManager = GridLayoutManager(requireActivity(), calculateAnswerInputColumnCount())
        userInput.layoutManager = layoutManager
        userInput.adapter = answerLettersAdapter
        // The grid takes drops from tiles and from its own cells.
        userInput.setOnDragListener(answersDragListener)
    }

    private fun updateInputDividers(lettersCount: Int) {
        // With 7 columns, going from 5 to 10 cells changes the row count from 1 to 2, so one
        // divider is added.
        val newRowsCount = getUserInputRowCount(lettersCount)
        val oldRowsCount = userInputRowCount
        if (oldRowsCount < newRowsCount) {
            addInputXDividers(newRowsCount - oldRowsCount)
        } else if (oldRowsCount > newRowsCount) {
            removeInputXDividers(oldRowsCount - newRowsCount)
        }
        userInputRowCount = newRowsCount
    }

    private fun addInputXDividers(count: Int) = with(binding.sMainAreaLayout) {
        for (i in 0 until count) {
            val dividerView = layoutInflater.inflate(
                R.layout.item_spelling_user_input_row_divider,
                dividersContainer,
                false
            )

            dividersContainer.addView(dividerView)
        }
    }

    private fun removeInputXDividers(count: Int) = with(binding.sMainAreaLayout) {
        for (i in 0 until count) {
            try {
                // last() throws when the container has no children. The catch lets extra removals
                // pass without effect.
                val lastView = dividersContainer.children.last()
                dividersContainer.removeView(lastView)
            } catch (e: NoSuchElementException) {
                /*Catch when no views*/
            }
        }
    }

    private fun getUserInputRowCount(letterInputCount: Int): Int {
        val requiredColumns = calculateAnswerInputColumnCount()
        // Ceiling division with a floor of 1. With 7 columns: 14 cells give 2 rows, 15 give 3, and
        // 0 gives 1.
        return (letterInputCount / requiredColumns + if (letterInputCount % requiredColumns == 0) {
            0
        } else {
            1
        }).run { if (this > 0) this else 1 }
    }

    private fun initLetterOptions(letters: List<String>) = with(binding.sMainAreaLayout) {
        // Old tiles are removed first, so each new keyword starts with a fresh row.
        letterOptions.removeAllViews()
        for (letter in letters) {
            val binder = ItemActivityLabAnswerBinding.inflate(layoutInflater, letterOptions, false)
            val view = binder.root
            view.text = letter
            (view.layoutParams as FlexboxLayout.LayoutParams).apply {
                // Each tile is m40 wide, which matches optionSize in the column count, with an m8
                // bottom margin.
                width = resources.getDimension(R.dimen.m40).toInt()
                setMargins(0, 0, 0, resources.getDimension(R.dimen.m8).toInt())
            }.also {
                view.layoutParams = it
            }
            view.setOnClickListener {
                onLetterOptionClicked(it as TextView)
            }
            // The tile itself is the drag's local state. optionsDragListener reads its index from
            // that, and answersDragListener reads its letter.
            view.setOnLongClickListener {
                val item: ClipData.Item = ClipData.Item(view.text)
                val dragData = ClipData(
                    view.text,
                    arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                    item
                )
                val dragShadow = View.DragShadowBuilder(it)
                it.startDragAndDrop(dragData, dragShadow, it, 0)
            }
            letterOptions.addView(view)
            // Attaches optionsDragListener to the row so letters dragged out of the answer grid
            // can drop onto it.
            letterOptions.setOnDragListener(optionsDragListener)
        }
        letterOptions.visible()
    }

    private fun onContinue() {
        // The progress step is coloured before the view model moves to the next keyword.
        incrementPassedSteps()
        viewModel.onContinueClicked()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped and released, and the scroll loop is cancelled because its scope
        // is not tied to the fragment.
        keywordPlayer.stop()
        keywordPlayer.release()
        mScrollJob?.cancel()
    }

    private fun handleViewCommand(viewCommand: SpellingMainViewCommand) {
        when (viewCommand) {
            is SpellingMainViewCommand.NavigateToSuccess -> {
                // Success moves to the success screen with the view model's result data.
                findNavController().navigate(
                    SpellingMainFragmentDirections.toSuccess(viewCommand.successData)
                )
            }
            is SpellingMainViewCommand.ShowError -> {
                // An error shows a short toast and closes the whole activity.
                Toast.makeText(requireContext(), viewCommand.errorMessageRes, Toast.LENGTH_SHORT)
                    .show()
                requireActivity().finish()
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Public tag string for this exercise.
         */
        const val tag = "spelling"
        private const val STEP_TAG = "step"
        /**
         * Polling interval of the edge-scroll loop, in ms.
         */
        private const val SCROLL_DELAY = 8L
        /**
         * Share of the window height used as each edge band.
         */
        private const val SCROLL_PERCENT = 0.25
        private const val PX_TO_SCROLL = 8
        private const val ANIMATION_DURATION = 300L
        private const val SLOW_SPEED_RATE = 0.5f
    }
}
