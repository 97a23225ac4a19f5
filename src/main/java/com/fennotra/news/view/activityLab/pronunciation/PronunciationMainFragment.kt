/*
 * Runs a pronunciation exercise in which the user hears a keyword's reference audio, records an
 * attempt into a cache file, replays it, sends it for checking and then sees colored feedback
 * before moving on to the next word. The view model owns the recording state, the attempts
 * counter, the current keyword and the results. This fragment observes them, and each state change
 * both redraws the widgets through updateUi and rebinds the record and send buttons to the action
 * that fits that state. A single player serves both the reference audio and the user's own
 * recording, and isSelfAudio tells its listener which of the two is playing. One-off commands such
 * as navigation arrive as a queue that is drained only while the view is resumed.
 */
package com.fennotra.news.view.activityLab.pronunciation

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
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentPronunciationMainBinding
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.invisible
import com.fennotra.news.mixin.observeOnce
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.audioRecorder.AndroidAudioRecorder
import com.fennotra.news.view.activities.ActivityCloseDialog
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragmentOld
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.spannables.DashedUnderlineSpan

import java.io.File

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import timber.log.Timber

class PronunciationMainFragment :
    ActivityLabBaseFragmentOld<FragmentPronunciationMainBinding>() {

    private val navArgs: PronunciationMainFragmentArgs by navArgs()
    /**
     * Koin builds the view model with the navigation argument data as its constructor parameter.
     */
    private val viewModel: PronunciationMainViewModel by viewModel { parametersOf(navArgs.data) }

    /**
     * Lazy, so requireActivity runs only on the first start or stop of a recording, when the
     * fragment is attached.
     */
    private val audioRecorder by lazy { AndroidAudioRecorder(requireActivity()) }
    /**
     * Assigned by startRecord, then read by the send and replay click listeners.
     */
    private lateinit var audioFile: File
    private lateinit var audioPlayer: Player
    /**
     * Seconds shown on the record timer; resetTimer sets it back to zero.
     */
    private var counter: Int = 0
    /**
     * True only while the user's own recording is replaying: the player listener then runs the
     * timer and pulse, and the timer's onFinish skips stopRecord.
     */
    private var isSelfAudio: Boolean = false
    /**
     * Number of progress segments already colored; kept on the fragment, so a rebuilt view redraws
     * the same progress.
     */
    private var passedStepsCount: Int = 0
    var timer: CountDownTimer? = null
    private lateinit var pulseAnimation: ValueAnimator
    private lateinit var onPermissionDeniedDialog: ActivityCloseDialog

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPronunciationMainBinding
        get() = FragmentPronunciationMainBinding::inflate

    /**
     * Forwards the record-audio permission outcome to the view model, whose recordPermissionResult
     * is observed in setupUi.
     */
    fun onRecordPermissionResult(result: Boolean) {
        viewModel.onRecordPermissionResult(result)
    }

    override fun setupUi() {

        observeProperty(viewModel.viewState, { it.isLoading }) { loading ->
            if (loading) binding.loadingSendProgress.showLoadingScreen()
            else binding.loadingSendProgress.hideLoadingScreen {}
        }
        // Ticks once per second for up to recordMaxDuration. The text is set before counter++, so
        // the first tick shows 0 and the next shows 1.
        timer = object : CountDownTimer(recordMaxDuration, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                binding.recordTimer.text =
                    getString(R.string.pronunciation_timer, 0, counter)
                counter++
            }

            // When time runs out during recording, the recording is stopped; during self playback
            // only the final value, 15000 / 1000 = 15, is shown.
            override fun onFinish() {
                if (!isSelfAudio) stopRecord()
                binding.recordTimer.text =
                    getString(R.string.pronunciation_timer, 0, recordMaxDuration / 1000)
            }
        }

        // Built before the uiState observer is registered, because updateUi calls
        // startPulseAnimation and finishPulseAnimation, which need it.
        pulseAnimation = pulseAnimation()

        binding.toolbar.alTaskTitleText.text = getString(R.string.pronunciation_task_title)
        binding.toolbar.alTaskTitleIcon.setImageResource(R.drawable.ic_pronunciation)
        binding.toolbar.closeIcon.setOnClickListener { showLeaveDialog() }

        // Throws ClassCastException if the navigation data is any other ActivityLabData subtype.
        viewModel.initTask((navArgs.data as ActivityLabData.PronunciationData).capabilities.keywords)

        binding.word.setOnClickListener { binding.wordExpandable.expand() }

        binding.pActionBtn.setOnClickListener { binding.wordExpandable.collapse() }

        // Reference audio keeps isSelfAudio false, so the player listener starts neither the timer
        // nor the pulse.
        binding.pWordAudioBtn.setOnClickListener {
            isSelfAudio = false
            playAudio(viewModel.selectedKeyword().audioUrl)
        }

        // Going back to TASK_STARTED makes the observer below reset the timer, the buttons and the
        // word card.
        binding.recordAgain.setOnClickListener {
            viewModel.updateRecordingState(PronunciationUiState.TASK_STARTED)
        }

        viewModel.attemptsLeft.observe(viewLifecycleOwner) { attempts ->
            binding.attemptsLeft.text = attemptsLeftText(attempts)
            // Once attempts reach zero, the button stays disabled until updateUi handles
            // TASK_STARTED again.
            if (attempts == 0) binding.recordAgain.isEnabled = false
            // Runs after the enabled flag changes, because the style is derived from isEnabled.
            updateRecordAgainButtonStyle()
        }

        // updateUi draws the state first; the when then rebinds listeners, so the single record
        // button acts in turn as start, stop and replay.
        viewModel.uiState.observe(viewLifecycleOwner) {
            updateUi(it)
            when (it) {
                PronunciationUiState.TASK_STARTED -> {
                    // Sends the displayed word and the path of the latest recording.
                    binding.send.setOnClickListener {
                        viewModel.onSendRecordClicked(
                            binding.word.text.toString(),
                            audioFile.absolutePath
                        )
                    }
                    // Stops any playback still running when a fresh attempt begins.
                    audioPlayer.pause()
                    isSelfAudio = false
                    resetTimer()
                    binding.record.setOnClickListener {
                        when {
                            // Without the permission, the host activity, which must be a
                            // PronunciationActivity, asks for it instead of recording.
                            !hasRecordPermissionGranted() ->
                                (requireActivity() as PronunciationActivity).requestRecordPermission()
                            else -> startRecord()
                        }
                    }
                }
                PronunciationUiState.RECORDING_IN_PROGRESS -> {
                    binding.record.setOnClickListener {
                        stopRecord()
                    }
                    // The timer starts only when the state really is RECORDING_IN_PROGRESS, so its
                    // count matches the recording.
                    timer?.start()
                }
                PronunciationUiState.RECORDING_OVER -> {
                    resetTimer()
                    binding.record.setOnClickListener {
                        // Marks the playback as the user's own, so the player listener runs the
                        // timer and pulse.
                        isSelfAudio = true
                        playAudio(audioFile.absolutePath)
                    }
                }
                PronunciationUiState.TASK_SOLVED -> viewModel.onTaskFinished()
                else -> {}
            }
        }

        viewModel.recordPermissionResult.observe(viewLifecycleOwner) {
            if (!it) {
                // Kept in a field because the dialog's own click listeners close it through that
                // field.
                onPermissionDeniedDialog = buildPermissionDeniedLeaveDialog()
                onPermissionDeniedDialog.show()
            }
        }

        viewModel.onVMResult.observe(viewLifecycleOwner) {
            when (it) {
                is VMResult.Loading -> binding.loadingProgress.visible()
                is VMResult.Error -> {
                    Toast.makeText(
                        AppController.get(),
                        getString(R.string.error_something_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Any view model error ends the whole activity after the toast.
                    requireActivity().finish()
                }
                is VMResult.Success -> {
                    // After a successful check, the send button becomes Next: it advances the
                    // progress bar and asks the view model for the next word.
                    binding.send.text = getString(R.string.post_pop_next)
                    binding.send.setOnClickListener {
                        incrementPassedSteps()
                        viewModel.onNextClicked()
                    }

                    showFeedback(it.data as PronunciationFeedback)
                    binding.loadingProgress.invisible()
                }
                else -> {}
            }
        }

        initProgressView()
        setupAudioPlayer()

        // flowWithLifecycle collects only while the view is RESUMED, so navigation and finishing
        // are never tried on a paused screen. Each emission is a queue that is polled until empty.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .viewCommands
                .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    // Handle every queued command in order
                    while (true) {
                        val command = commands.poll()
                        if (command != null) handleViewCommand(command) else break
                    }
                }
                .collect()
        }
    }

    /**
     * Checks the runtime RECORD_AUDIO grant against the activity.
     */
    private fun hasRecordPermissionGranted(): Boolean =
        ActivityCompat.checkSelfPermission(
            requireActivity(), Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Redraws the static parts of each state; the button actions are bound separately in the
     * uiState observer.
     */
    private fun updateUi(state: PronunciationUiState) {
        when (state) {
            PronunciationUiState.TASK_STARTED -> {
                binding.taskTitle.text = getString(R.string.pronunciation_main_task)
                // observeOnce fills the word card from the current keyword a single time per
                // reset, not on every later keyword change.
                viewModel.currentKeyword.observeOnce(viewLifecycleOwner) {
                    updateWordCard(it)
                }
                binding.recordImage.setImageResource(R.drawable.ic_pronunciation_record_microphone)

                binding.recordAgainLayout.collapse()
                binding.feedbackLayout.collapse()

                binding.send.text = getString(R.string.activity_lab_send)
                // Sending stays disabled until a recording exists in RECORDING_OVER.
                binding.send.isEnabled = false

                binding.recordTimer.text = getString(R.string.pronunciation_timer, 0, 0)

                finishPulseAnimation()

                binding.record.isEnabled = true
                binding.recordAgain.isEnabled = true

                binding.recordOutlining.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(requireActivity(), R.color.pf_white), PorterDuff.Mode.SRC_IN
                )
            }
            PronunciationUiState.RECORDING_IN_PROGRESS -> {
                // Reference audio is blocked while the microphone is in use.
                binding.pWordAudioBtn.isEnabled = false
                binding.feedbackLayout.collapse()
                startPulseAnimation()

                binding.recordOutlining.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(requireActivity(), R.color.pf_white), PorterDuff.Mode.SRC_IN
                )
            }
            PronunciationUiState.RECORDING_OVER -> {
                finishPulseAnimation()
                binding.taskTitle.text = getString(R.string.pronunciation_main_checkself)
                binding.recordImage.setImageResource(R.drawable.ic_pronunciation_record_play)
                binding.pWordAudioBtn.isEnabled = true

                binding.recordAgainLayout.expand()
                binding.send.isEnabled = true
            }
            else -> {
                // Every other state, TASK_SOLVED included, counts as a passed step and locks the
                // record button.
                incrementPassedSteps()
                binding.send.text = getString(R.string.post_pop_next)
                binding.record.isEnabled = false
            }
        }
    }

    private fun updateWordCard(keyword: ActivityLabKeyword) {
        binding.word.text = keyword.label
        // The label is set again as a spannable carrying a dashed underline; a null label yields
        // null text.
        binding.word.setText(keyword.label?.let { text -> underlineWord(text) }, TextView.BufferType.SPANNABLE)
        binding.wordDescription.text = keyword.definition
    }

    /**
     * The background, text color and compound drawable tint all follow isEnabled: white when
     * enabled, dark gray when disabled.
     */
    private fun updateRecordAgainButtonStyle() {
        val recordButtonBackground =
            if (binding.recordAgain.isEnabled) R.drawable.bg_pronunciation_record_again_enabled
            else R.drawable.bg_pronunciation_record_again_disabled
        binding.recordAgain.background =
            ResourcesCompat.getDrawable(resources, recordButtonBackground, null)

        val textColor =
            if (binding.recordAgain.isEnabled) ContextCompat.getColor(requireActivity(), R.color.pf_white)
            else ContextCompat.getColor(requireActivity(), R.color.voxy_dark_gray)

        binding.recordAgain.textColor = textColor
        // compoundDrawables can hold null entries for unset sides, hence the safe call.
        binding.recordAgain.compoundDrawables.forEach { drawable ->
            drawable?.colorFilter = PorterDuffColorFilter(
                textColor, PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Colors the record outline, feedback word and hint green or red by result, and hides record
     * again on success.
     */
    private fun showFeedback(feedback: PronunciationFeedback) {
        if (feedback.isSuccessful) {
            binding.recordAgainLayout.collapse()
            binding.taskTitle.text = getString(R.string.pronunciation_main_feedback_positive)
            binding.feedbackHint.text = getString(R.string.pronunciation_main_feedback_positive_hint)
        } else {
            binding.taskTitle.text = getString(R.string.pronunciation_main_feedback_negative)
            binding.feedbackHint.text = getString(R.string.pronunciation_main_feedback_negative_hint)
        }

        val feedbackColor: Int =
            when (feedback.isSuccessful) {
                true -> R.color.activity_lab_feedback_correct
                false -> R.color.activity_lab_feedback_incorrect
            }

        // Reads the word text each time it is called, not once.
        fun mainText() = binding.word.text.toString()

        binding.recordOutlining.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(requireActivity(), feedbackColor), PorterDuff.Mode.SRC_IN
        )
        binding.feedbackWord.textColor = ContextCompat.getColor(requireActivity(), feedbackColor)
        binding.feedbackHint.textColor = ContextCompat.getColor(requireActivity(), feedbackColor)
        // Finds the first case-insensitive match of partToUppercase, then uppercases every
        // exact-case copy of that match. Example: main "banana" and part "NA" give match 2 and
        // matchText "na", and replace yields "baNANA". feedbackWord is only set when
        // partToUppercase is non-null.
        mainText().let { main ->
            feedback.partToUppercase?.let { uppercase ->
                val match = main.indexOf(uppercase, ignoreCase = true)
                val matchEnd = match + uppercase.length
                val matchText = main.substring(match, matchEnd)
                val matchTextUppercase = matchText.uppercase()
                val replacement = main.replace(matchText, matchTextUppercase)
                binding.feedbackWord.text = replacement
            }

        }
        binding.feedbackLayout.expand()
    }

    /**
     * Adds one segment per keyword, each with weight 1, so the segments share the width equally.
     * Segments up to passedStepsCount are colored, and each gets the tag "step1" to "stepN" for
     * incrementPassedSteps to find.
     */
    private fun initProgressView() {
        for (i in 1..viewModel.getKeywordsCount()) {
            val view = View(context)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1F)
            params.setMargins(2, 0, 2, 0)
            if (i <= passedStepsCount) {
                view.backgroundColor = ContextCompat.getColor(requireContext(),
                    R.color.primary
                )
            } else {
                view.backgroundColor = ContextCompat.getColor(requireContext(),
                    R.color.dark_gray
                )
            }
            view.tag = "$stepTag$i"
            binding.stepsProgress.addView(view, params)
        }
    }

    /**
     * Increments past the keyword count are still counted but color nothing. With 3 keywords, a
     * fourth increment finds no "step4".
     */
    private fun incrementPassedSteps() {
        passedStepsCount++
        if (passedStepsCount <= viewModel.getKeywordsCount()) {
            val progressView: View? = binding.stepsProgress.findViewWithTag("$stepTag$passedStepsCount")
            progressView?.backgroundColor = ContextCompat.getColor(requireContext(),
                R.color.primary
            )
        }
    }

    /**
     * Zero uses its own string; any other count goes through the plural resource and is also
     * passed as the format argument.
     */
    private fun attemptsLeftText(attemptsLeft: Int) =
        when (attemptsLeft) {
            0 -> getString(R.string.pronunciation_main_no_attempts)
            else -> resources.getQuantityString(
                R.plurals.pronunciation_main_remaining_attempts,
                attemptsLeft,
                attemptsLeft
            )
        }

    /**
     * Spans the whole word with the dashed underline, using the dash sizes and color set in the
     * companion.
     */
    private fun underlineWord(text: String): SpannableString =
        SpannableString(text).apply {
            setSpan(
                DashedUnderlineSpan(
                    textView = binding.word,
                    startPosition = 0,
                    endPosition = text.length,
                    dashWidth = dashWidth,
                    dashGap = dashGap,
                    dashColor = ContextCompat.getColor(
                        requireContext(),
                        R.color.pronunciation_word_underline
                    ),
                    dashThickness = dashThickness
                ),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    /**
     * If the fragment has no context, no player is built.
     */
    private fun setupAudioPlayer() {
        context?.let {
            audioPlayer =
                ExoPlayer.Builder(it)
                    .build()
                    .apply {
                        addListener(object : Player.Listener {
                            override fun onPlaybackStateChanged(playbackState: Int) {
                                super.onPlaybackStateChanged(playbackState)
                                // While anything plays, both audio buttons are disabled; only self
                                // playback also starts the timer and pulse.
                                if (playbackState == Player.STATE_READY) {
                                    if (isSelfAudio) {
                                        timer?.start()
                                        startPulseAnimation()
                                    }
                                    binding.pWordAudioBtn.isEnabled = false
                                    binding.record.isEnabled = false
                                }
                                // At the end of playback, the flag, timer and pulse are reset and
                                // both buttons become usable again.
                                if (playbackState == Player.STATE_ENDED) {
                                    isSelfAudio = false
                                    resetTimer()
                                    finishPulseAnimation()
                                    binding.pWordAudioBtn.isEnabled = true
                                    binding.record.isEnabled = true
                                }
                            }

                            // Playback errors are shown, logged with the failing URI and reported
                            // to Crashlytics, but they do not end the screen.
                            override fun onPlayerError(error: PlaybackException) {
                                Toast.makeText(
                                    requireActivity(),
                                    R.string.error_something_wrong,
                                    Toast.LENGTH_SHORT
                                ).show()
                                Timber.d("AudioPlayer error: %s", error.localizedMessage)
                                Timber.d(
                                    "AudioPlayer source: %s",
                                    audioPlayer.currentMediaItem?.localConfiguration?.uri.toString()
                                )
                                FirebaseCrashlytics.getInstance().recordException(error)
                            }
                        })
                    }
        }
    }


    /**
     * Clears the timer and pulse before loading. A null uri stops nothing that is already playing
     * and starts nothing.
     */
    private fun playAudio(uri: String?) {
        resetTimer()
        finishPulseAnimation()
        uri?.let {
            audioPlayer.setMediaItem(MediaItem.fromUri(uri))
            audioPlayer.prepare()
            audioPlayer.play()
        }
    }

    /**
     * Cancelling alone would keep the old count, so counter is zeroed as well.
     */
    internal fun resetTimer(){
        timer?.cancel()
        counter = 0
    }

    /**
     * The fixed file name in the cache directory means every recording overwrites the previous
     * one.
     */
    private fun startRecord() {
        val file = File(requireActivity().cacheDir, audioRecordFileName)
        audioRecorder.start(file)
        audioFile = file
        // The state change makes the observer start the timer and rebind record to stop.
        viewModel.updateRecordingState(PronunciationUiState.RECORDING_IN_PROGRESS)
    }

    internal fun stopRecord() {
        audioRecorder.stop()
        // The observer then resets the timer and rebinds record to replay the file.
        viewModel.updateRecordingState(PronunciationUiState.RECORDING_OVER)
    }

    /**
     * Scales the record background to 1.15 over 500 ms, then back, and repeats until ended.
     */
    private fun pulseAnimation() = ObjectAnimator
        .ofPropertyValuesHolder(
            binding.recordBackground,
            PropertyValuesHolder.ofFloat("scaleX", scaleRatio),
            PropertyValuesHolder.ofFloat("scaleY", scaleRatio)
        )
        .apply {
            duration = animationDuration
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }

    internal fun startPulseAnimation() {
        binding.recordBackground.visible()
        pulseAnimation.start()
    }

    internal fun finishPulseAnimation() {
        binding.recordBackground.invisible()
        // end() jumps to the animation's end value, and the view is hidden as well.
        pulseAnimation.end()
    }

    private fun buildPermissionDeniedLeaveDialog(): ActivityCloseDialog {
        // Accept closes the dialog and opens this app's system details screen, where the
        // permission can be granted.
        val accept = View.OnClickListener {
            onPermissionDeniedDialog.closeDialog()
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.fennotra.news")
            )
            startActivity(intent)
        }
        // Decline closes the dialog and leaves the exercise.
        val decline = View.OnClickListener {
            onPermissionDeniedDialog.closeDialog()
            requireActivity().finish()
        }

        return ActivityCloseDialog(
            requireContext(),
            R.string.pronunciation_permission_denied_title,
            accept,
            R.string.pronunciation_permission_denied_settings,
            decline,
            R.string.yestext,
            R.color.primary_contrast
        )
    }

    /**
     * Cancels the timer and stops a recording still in progress before teardown; the player is
     * released after super.onDestroy.
     */
    override fun onDestroy() {
        timer?.cancel()
        if (viewModel.uiState.value == PronunciationUiState.RECORDING_IN_PROGRESS) audioRecorder.stop()
        super.onDestroy()
        audioPlayer.release()
    }

    /**
     * Navigation carries the success data to the success screen; an error shows its message
     * resource and ends the activity.
     */
    private fun handleViewCommand(command: PronunciationMainViewCommand) {
        when (command) {
            is PronunciationMainViewCommand.NavigateToSuccess -> {
                findNavController().navigate(
                    PronunciationMainFragmentDirections.toSuccess(
                        command.successData
                    )
                )
            }
            is PronunciationMainViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }
        }
    }

    companion object {
        const val tag = "pronunciation"
        const val audioRecordFileName = "audio.mp3"
        /**
         * Maximum recording length in milliseconds: 15 seconds, one timer tick per second.
         */
        private const val recordMaxDuration: Long = 15000
        private const val scaleRatio = 1.15f
        private const val animationDuration: Long = 500
        private const val dashWidth = 12f
        private const val dashGap = 8f
        private const val dashThickness = 3f
        /**
         * Prefix of the progress segment tags, which are numbered from 1.
         */
        private const val stepTag: String = "step"

        /**
         * Creates the fragment with an empty argument bundle.
         */
        fun newInstance(): PronunciationMainFragment =
            PronunciationMainFragment().apply {
                arguments = Bundle()
            }
    }
}
