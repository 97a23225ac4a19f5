/*
 * Runs a pronunciation drill for a list of keywords: it shows a word card, plays the reference
 * audio, records the user for up to 15 seconds, plays the recording back, sends it to the view
 * model for grading and then moves to the next word. The view model's uiState drives the control
 * flow. Each state change first calls updateUi for the visuals, and then the observer in setupUI
 * rewires the click listeners, so the same record button starts, stops or replays depending on the
 * state. Recording, playback and the ExoPlayer listener share isSelfAudio, counter, timer,
 * audioFile and the pulse animator. setupUI builds the timer and the animator before it registers
 * observers, and it creates the player last.
 */
package com.fennotra.news.view.activities.activityLab.pronunciation

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentPronunciationMainBinding
import com.fennotra.news.mixin.DashedUnderlineSpan
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.audioRecorder.AndroidAudioRecorder
import com.fennotra.news.mixin.invisible
import com.fennotra.news.mixin.observeOnce
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.activityLabActivities.infoMatch.ActivityLabKeyword
import com.fennotra.news.view.activities.ActivityCloseDialog
import com.fennotra.news.view.activities.activityLab.ActivityLabActivity
import com.fennotra.news.view.activities.activityLab.ActivityLabBaseFragment
import com.fennotra.news.view.activities.activityLab.ActivityLabType
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.textColor
import timber.log.Timber
import java.io.File

/**
 * Fragment for one pronunciation step. It owns its own PronunciationMainViewModel, while the
 * inherited viewModel carries the keywords, the permission result and the overall progress that it
 * shares with the host activity.
 */
class PronunciationMainFragment :
    ActivityLabBaseFragment<FragmentPronunciationMainBinding>() {

    private val pViewModel: PronunciationMainViewModel by viewModels()
    /**
     * Created on first use by startRecord or stopRecord, so the fragment must be attached to an
     * activity by then.
     */
    private val audioRecorder: AndroidAudioRecorder by lazy { AndroidAudioRecorder(requireActivity()) }
    /**
     * A single player serves both the reference word audio and the user's own recording.
     * setupAudioPlayer replaces it and releases the old one.
     */
    private lateinit var audioPlayer: Player
    /**
     * Only startRecord assigns this. The send and playback listeners that read it become usable
     * only after RECORDING_OVER enables them.
     */
    private lateinit var audioFile: File
    // true while the user's own recording is played back, false for the reference word audio
    private var isSelfAudio = false
    /**
     * Number of progress segments already coloured. It is raised on each Next click and in the
     * solved branch of updateUi.
     */
    private var passedStepsCount = 0
    /**
     * Seconds shown by the timer label. resetTimer sets it back to 0.
     */
    private var counter = 0

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPronunciationMainBinding
        get() = FragmentPronunciationMainBinding::inflate

    override fun setupUI() {
        super.setupUI()

        // Ticks once a second for recordMaxDuration. CountDownTimer fires the first tick at start,
        // and the label is set before counter++, so the label reads 0, 1, …, 14 and onFinish then
        // shows 15000 / 1000 = 15.
        timer = object : CountDownTimer(recordMaxDuration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.pRecordTimer.text =
                    getString(R.string.pronunciation_timer, 0, counter)
                counter++
            }

            override fun onFinish() {
                // When the 15 seconds run out during a recording, the recording stops on its own.
                // During playback of the user's own audio, only the label is updated.
                if (!isSelfAudio) stopRecord()
                binding.pRecordTimer.text =
                    getString(R.string.pronunciation_timer, 0, recordMaxDuration / 1000)
            }
        }

        // Built here because the animator targets a view in binding, which exists only after
        // inflation.
        pulseAnimation = pulseAnimation()

        binding.pTaskTitleContainer.alTaskTitleText.text =
            getString(R.string.pronunciation_task_title)
        binding.pTaskTitleContainer.alTaskTitleIcon.setImageResource(R.drawable.ic_pronunciation)
        binding.pTaskTitleContainer.closeButton.setOnClickListener { showLeaveDialog() }

        // The task view model is initialised only when the shared resource helper has keywords.
        viewModel.resourceHelper?.activityLabKeywords?.let { pViewModel.initTask(it) }


        binding.pWord.setOnClickListener { binding.pWordExpandable.expand() }
        binding.pActionBtn.setOnClickListener { binding.pWordExpandable.collapse() }
        // isSelfAudio is cleared first so that the player listener does not start the timer or the
        // pulse for the reference audio.
        binding.pWordAudioBtn.setOnClickListener {
            isSelfAudio = false
            playAudio(pViewModel.getCurrentKeyword().audioUrl)
        }
        // Going back to TASK_STARTED pauses the player, resets the timer and points the record
        // button at startRecord again.
        binding.pRecordAgain.setOnClickListener {
            pViewModel.updateRecordingState(PronunciationUiState.TASK_STARTED)
        }

        pViewModel.attemptsLeft.observe(viewLifecycleOwner) { attemptsLeft ->
            binding.pAttemptsLeft.text = attemptsLeftText(attemptsLeft)
            // Once no attempts are left, Record again stays disabled. The style update below reads
            // isEnabled, so it must run after this line.
            if (attemptsLeft == 0) binding.pRecordAgain.isEnabled = false
            updateRecordAgainButtonStyle()
        }

        pViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            updateUi(uiState)

            when (uiState) {
                PronunciationUiState.TASK_STARTED -> {
                    // At this point the send button is disabled and only becomes enabled in
                    // RECORDING_OVER. It submits the displayed word and the path of the last
                    // recording. A successful result replaces this listener with the Next action.
                    binding.pSend.setOnClickListener {
                        pViewModel.onSendRecordClicked(
                            binding.pWord.text.toString(),
                            audioFile.absolutePath
                        )
                    }

                    audioPlayer.pause()
                    isSelfAudio = false
                    resetTimer()

                    binding.pTaskRecord.setOnClickListener {
                        // Without permission the activity is asked to request it, and the outcome
                        // arrives through viewModel.recordPermissionResult. Recording starts only
                        // on a later tap once permission is granted.
                        if (hasRecordPermissionGranted().not()) {
                            (requireActivity() as ActivityLabActivity).requestRecordPermission()
                        } else {
                            startRecord()
                        }
                    }
                }

                PronunciationUiState.RECORDING_IN_PROGRESS -> {
                    // While recording, the same button stops the recording. The timer limits the
                    // length to 15 seconds.
                    binding.pTaskRecord.setOnClickListener { stopRecord() }
                    timer?.start()
                }

                PronunciationUiState.RECORDING_OVER -> {
                    resetTimer()

                    // After recording, the button replays the user's file. isSelfAudio = true
                    // makes the player listener run the timer and the pulse during playback.
                    binding.pTaskRecord.setOnClickListener {
                        isSelfAudio = true
                        playAudio(audioFile.absolutePath)
                    }
                }

                PronunciationUiState.TASK_SOLVED -> {
                    // Copies the task progress into the shared view model before notifying the
                    // host, so the host reads the updated value.
                    viewModel.activityLabProgress = pViewModel.getProgress()
                    fragmentCommunicator?.sendProgress(ActivityLabType.PRONUNCIATION)
                }

                else -> {}
            }
        }

        viewModel.recordPermissionResult.observe(viewLifecycleOwner) { granted ->
            if (granted.not()) {
                // A denial is not retried. The dialog offers either opening the app settings or
                // leaving the activity.
                onPermissionDeniedDialog = buildPermissionDeniedLeaveDialog()
                onPermissionDeniedDialog.show()
            }
        }

        pViewModel.onVMResult.observe(viewLifecycleOwner) {
            when (it) {
                is VMResult.Loading -> binding.vLoading.visible()
                is VMResult.Success -> {
                    // A graded result turns Send into Next. Next colours the next progress segment
                    // and asks the task view model for the following keyword.
                    binding.pSend.text = getString(R.string.post_pop_next)
                    binding.pSend.setOnClickListener {
                        incrementPassedSteps()
                        pViewModel.onNextClicked()
                    }
                    // This branch expects the success data to be a PronunciationFeedback; any
                    // other type throws a ClassCastException here.
                    showFeedback(it.data as PronunciationFeedback)
                    binding.vLoading.invisible()
                }
                is VMResult.Error -> {
                    Toast.makeText(
                        AppController.get(),
                        getString(R.string.error_something_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Any error closes the whole activity after the toast.
                    requireActivity().finish()
                }
            }
        }

        initProgressView()
        setupAudioPlayer()
    }

    private fun hasRecordPermissionGranted() =
        ActivityCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Handles visuals only, and runs before the listener wiring in the uiState observer. The else
     * branch covers TASK_SOLVED and any other state: it fills a progress segment, turns Send into
     * Next and locks the record button.
     */
    private fun updateUi(uiState: PronunciationUiState) {
        binding.apply {
            when (uiState) {
                PronunciationUiState.TASK_STARTED -> {

                    pTaskText.text = getString(R.string.pronunciation_main_task)

                    // observeOnce fills the card a single time for each TASK_STARTED, so repeated
                    // resets do not pile up observers on currentKeyword.
                    pViewModel.currentKeyword.observeOnce(
                        viewLifecycleOwner,
                        ::updateWordCard
                    )

                    pTaskRecordImage.setImageResource(R.drawable.ic_pronunciation_record_microphone)

                    pRecordAgainLayout.collapse()
                    phFeedbackLayout.collapse()
                    pSend.text = getString(R.string.activity_lab_send)
                    pSend.isEnabled = false
                    pRecordTimer.text =
                        getString(R.string.pronunciation_timer, 0, 0)
                    finishPulseAnimation()

                    pTaskRecord.isEnabled = true
                    pRecordAgain.isEnabled = true
                    // Resets the outline to white, clearing the green or red tint that
                    // showFeedback applied for the previous attempt.
                    pTaskRecordOutlining.setColorFilter(
                        PorterDuffColorFilter(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.pf_white
                            ), PorterDuff.Mode.SRC_IN
                        )
                    )
                }

                PronunciationUiState.RECORDING_IN_PROGRESS -> {
                    pWordAudioBtn.isEnabled = false
                    phFeedbackLayout.collapse()
                    startPulseAnimation()
                    pTaskRecordOutlining.setColorFilter(
                        PorterDuffColorFilter(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.pf_white
                            ), PorterDuff.Mode.SRC_IN
                        )
                    )
                }

                PronunciationUiState.RECORDING_OVER -> {
                    finishPulseAnimation()
                    pTaskText.text = getString(R.string.pronunciation_main_checkself)
                    pTaskRecordImage.setImageResource(R.drawable.ic_pronunciation_record_play)
                    pWordAudioBtn.isEnabled = true
                    pRecordAgainLayout.expand()
                    pSend.isEnabled = true
                }

                else -> {
                    incrementPassedSteps()
                    pSend.text = getString(R.string.post_pop_next)
                    pTaskRecord.isEnabled = false
                }
            }
        }
    }

    private fun updateWordCard(keyword: ActivityLabKeyword) {
        binding.pWord.text = keyword.label
        // Replaces the plain text set just above with a spannable copy that carries the dashed
        // underline.
        binding.pWord.setText(keyword.label?.underlineWord(), TextView.BufferType.SPANNABLE)
        binding.pWordDescription.text = keyword.definition
    }

    /**
     * Chooses the background and text and icon colours from the current isEnabled value, so it
     * must be called after isEnabled changes.
     */
    private fun updateRecordAgainButtonStyle() = binding.pRecordAgain.apply {
        val drawable =
            if (this.isEnabled) R.drawable.bg_pronunciation_record_again_enabled else R.drawable.bg_pronunciation_record_again_disabled
        val color =
            if (this.isEnabled) R.color.pf_white else R.color.voxy_dark_gray
        background = ResourcesCompat.getDrawable(resources, drawable, null)
        textColor = ContextCompat.getColor(requireActivity(), color)
        this.compoundDrawables.forEach { drawable ->
            drawable?.colorFilter =
                PorterDuffColorFilter(
                    ContextCompat.getColor(requireActivity(), color),
                    PorterDuff.Mode.SRC_IN
                )
        }
    }

    private fun showFeedback(feedback: PronunciationFeedback) {
        with(binding) {
            // On success Record again is hidden, so only Next remains. On failure it stays
            // available while attempts last.
            if (feedback.isSuccessful) {
                pRecordAgainLayout.collapse()
                pTaskText.text = getString(R.string.pronunciation_main_feedback_positive)
                pFeedbackHint.text = getString(R.string.pronunciation_main_feedback_positive_hint)
            } else {
                pTaskText.text = getString(R.string.pronunciation_main_feedback_negative)
                pFeedbackHint.text = getString(R.string.pronunciation_main_feedback_negative_hint)
            }

            val feedbackColor =
                if (feedback.isSuccessful) R.color.activity_lab_feedback_correct else R.color.activity_lab_feedback_incorrect
            pTaskRecordOutlining.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(
                        requireActivity(),
                        feedbackColor
                    ), PorterDuff.Mode.SRC_IN
                )
            )
            pFeedbackWord.textColor = ContextCompat.getColor(requireActivity(), feedbackColor)
            pFeedbackHint.textColor = ContextCompat.getColor(requireActivity(), feedbackColor)
            // Finds the part case-insensitively, takes the word's real spelling of it and
            // uppercases every case-sensitive match. For example, "Banana" with "na" gives index 2
            // and substring "na", and the result is "BaNANA". The part must occur in the word,
            // because an index of -1 would make substring throw.
            feedback.partToUppercase?.let { partToUppercase ->
                val text = pWord.text.toString()
                val uppercaseStartIndex = text.indexOf(partToUppercase, 0, true)
                val uppercasePart = text.substring(
                    uppercaseStartIndex,
                    uppercaseStartIndex + partToUppercase.length
                )
                pFeedbackWord.text =
                    text.replace(uppercasePart, uppercasePart.uppercase(), false)
            }

            phFeedbackLayout.expand()
        }
    }

    /**
     * Adds one equal-weight segment per keyword, tagged step1 to stepN. The first passedStepsCount
     * segments are primary and the rest dark gray; for example, 5 keywords with 2 passed give 2
     * coloured segments and 3 gray ones.
     */
    private fun initProgressView() {
        val stepsCount = pViewModel.keywordsCount
        for (i in 1..stepsCount) {
            val view = View(context)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f
            )
            params.horizontalMargin = 2
            if (i <= passedStepsCount)
                view.backgroundColor =
                    ContextCompat.getColor(requireContext(), R.color.primary)
            else view.backgroundColor =
                ContextCompat.getColor(requireContext(), R.color.dark_gray)
            view.tag = stepTag + i
            binding.pLessonProgress.addView(view, params)
        }
    }

    private fun incrementPassedSteps() {
        passedStepsCount++
        if (passedStepsCount <= pViewModel.keywordsCount) {
            // Tags run from 1, so after the increment the count names exactly the segment to
            // colour.
            val view = binding.pLessonProgress.findViewWithTag<View>(stepTag + passedStepsCount)
            view?.backgroundColor =
                ContextCompat.getColor(requireContext(), R.color.primary)
        }
    }

    /**
     * Zero uses its own string instead of the plural resource.
     */
    private fun attemptsLeftText(attemptsLeft: Int) =
        if (attemptsLeft != 0)
            resources.getQuantityString(
                R.plurals.pronunciation_main_remaining_attempts,
                attemptsLeft,
                attemptsLeft
            )
        else
            getString(R.string.pronunciation_main_no_attempts)

    /**
     * Wraps the whole word in one dashed underline span drawn against binding.pWord.
     */
    private fun String.underlineWord(): SpannableString {
        return SpannableString(this).apply {
            setSpan(
                DashedUnderlineSpan(
                    binding.pWord,
                    0,
                    this@underlineWord.length,
                    dashWidth,
                    dashGap,
                    ContextCompat.getColor(requireContext(), R.color.pronunciation_word_underline),
                    dashThickness
                ),
                0,
                this@underlineWord.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * The listener locks both the word-audio and record buttons once playback is ready and unlocks
     * them when it ends. For the user's own audio it also runs the timer and the pulse, so
     * playback looks like recording. If the fragment has no context, no player is created.
     */
    private fun setupAudioPlayer() {
        if (::audioPlayer.isInitialized) audioPlayer.release()
        context?.let {
            audioPlayer = ExoPlayer.Builder(it).build().apply {

                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        super.onPlaybackStateChanged(state)
                        if (state == Player.STATE_READY) {
                            if (isSelfAudio) {
                                timer?.start()
                                startPulseAnimation()
                            }
                            binding.pWordAudioBtn.isEnabled = false
                            binding.pTaskRecord.isEnabled = false
                        }
                        if (state == Player.STATE_ENDED) {
                            // Clearing isSelfAudio here means a later reference playback does not
                            // trigger the timer.
                            isSelfAudio = false
                            resetTimer()
                            finishPulseAnimation()
                            binding.pWordAudioBtn.isEnabled = true
                            binding.pTaskRecord.isEnabled = true
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        Toast.makeText(
                            requireActivity(),
                            R.string.error_something_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                        Timber.d("AudioPlayer error: %s", error.localizedMessage)
                        // Logs the URI of the item that failed, to help tell the reference audio
                        // apart from the local recording.
                        Timber.d("AudioPlayer source: %s", audioPlayer.currentMediaItem?.localConfiguration?.uri.toString())
                        FirebaseCrashlytics.getInstance().recordException(error)
                    }
                })
            }
        }
    }

    /**
     * Stops any running timer and pulse before loading the new item. A null URI (for example, a
     * keyword without audio) plays nothing.
     */
    private fun playAudio(uri: String?) {
        resetTimer()
        finishPulseAnimation()
        if (uri != null) {
            val mediaItem = MediaItem.fromUri(uri)
            audioPlayer.apply {
                setMediaItem(mediaItem)
                prepare()
                play()
            }
        }
    }

    /**
     * Created in setupUI. resetTimer cancels it but does not restart it.
     */
    var timer: CountDownTimer? = null
    internal fun resetTimer() {
        timer?.cancel()
        counter = 0
    }

    private fun startRecord() {
        // A fixed name in the cache directory, so each new recording overwrites the previous file.
        val file = File(requireActivity().cacheDir, audioRecordFileName)

        audioRecorder.start(file)
        audioFile = file
        // The state change starts the timer and the pulse through the observers.
        pViewModel.updateRecordingState(PronunciationUiState.RECORDING_IN_PROGRESS)
    }

    internal fun stopRecord() {
        audioRecorder.stop()
        // Stops the recorder before switching state, so the file is complete when playback or send
        // becomes available.
        pViewModel.updateRecordingState(PronunciationUiState.RECORDING_OVER)
    }

    /**
     * Assigned just before the dialog is shown. Both dialog actions close it through this field.
     */
    private lateinit var onPermissionDeniedDialog: ActivityCloseDialog

    private fun buildPermissionDeniedLeaveDialog(): ActivityCloseDialog {
        fun goToAppSettings() {
            onPermissionDeniedDialog.closeDialog()
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // A package URI opens this app's details page in the system settings, where the
                // user can grant the microphone permission.
                data = Uri.parse("package:com.fennotra.news")
            })
        }

        // Positive action goes to settings; the negative action closes the dialog and finishes the
        // activity.
        val positiveAction = View.OnClickListener { goToAppSettings() }
        val negativeAction = View.OnClickListener {
            onPermissionDeniedDialog.closeDialog()
            fragmentCommunicator?.finishActivity()
        }

        return ActivityCloseDialog(
            requireContext(),
            R.string.pronunciation_permission_denied_title,
            positiveAction,
            R.string.pronunciation_permission_denied_settings,
            negativeAction,
            R.string.yestext,
            R.color.primary_contrast
        )
    }

    private lateinit var pulseAnimation: ValueAnimator
    /**
     * Scales the record background towards 1.15 and back, 500 ms each way, repeating until
     * finishPulseAnimation ends it.
     */
    private fun pulseAnimation(): ValueAnimator {
        val pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, scaleRation)
        val pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleRation)
        return ObjectAnimator.ofPropertyValuesHolder(binding.pTaskRecordBackground, pvhX, pvhY)
            .apply {
                duration = animationDuration
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }
    }

    internal fun startPulseAnimation() {
        // The background is shown only while pulsing and hidden again when the pulse finishes.
        binding.pTaskRecordBackground.visible()
        pulseAnimation.start()
    }

    internal fun finishPulseAnimation() {
        binding.pTaskRecordBackground.invisible()
        pulseAnimation.end()
    }

    override fun onDestroyView() {
        // Cancelled here so later ticks cannot touch the binding of a destroyed view.
        timer?.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A recording still running when the fragment is destroyed is stopped, and the player is
        // released after the base cleanup.
        if (pViewModel.uiState.value == PronunciationUiState.RECORDING_IN_PROGRESS) audioRecorder.stop()
        super.onDestroy()
        audioPlayer.release()
    }

    companion object {

        const val tag = "pronunciation"

        /**
         * Shared with stopRecord's file and the path sent for grading.
         */
        const val audioRecordFileName = "audio.mp3"
        private const val scaleRation = 1.15f
        private const val animationDuration = 500L
        private const val stepTag = "step"
        /**
         * 15 000 ms, which gives 15 one-second ticks.
         */
        private const val recordMaxDuration = 15_000L

        /**
         * Dash length, stroke thickness and gap used for the word underline.
         */
        private const val dashWidth = 12f
        private const val dashThickness = 3f
        private const val dashGap = 8f

        fun newInstance() = PronunciationMainFragment().apply { arguments = Bundle() }
    }
}
