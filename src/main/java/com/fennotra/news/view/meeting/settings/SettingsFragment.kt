/*
 * Shows the settings screen before a class session, with session details, camera and blur setup
 * from a SettingsViewModel built on activity-scoped repositories, and a live camera preview. It
 * also keeps a label naming the current audio device up to date. On API 31 and later it does this
 * with AudioManager callbacks, and on older versions it polls once a second. Audio callbacks are
 * registered in onViewCreated and onStart and removed in onStop and onDestroyView. The camera
 * canvas is unsubscribed from the preview view in onStop.
 */
package com.fennotra.news.view.meeting.settings

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentSettingsBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.mixin.tickerFlow
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import java.util.concurrent.Executors
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKVideoAspect
import us.zoom.sdk.ZoomVideoSDKVideoCanvas
import us.zoom.sdk.ZoomVideoSDKVideoResolution

/**
 * Each constructor parameter is a lookup with a working default, so other repositories or another
 * camera canvas can be supplied; the defaults resolve repositories through ViewModelProvider on
 * the given owner.
 */
internal class SettingsFragment(
    private val getSessionRepository: (ViewModelStoreOwner) -> SessionRepository = { owner -> ViewModelProvider(owner)[SessionRepository::class.java] },
    private val getSetupRepository: (ViewModelStoreOwner) -> SetupRepository = { owner -> ViewModelProvider(owner)[SetupRepository::class.java] },
    private val getCameraStream: () -> ZoomVideoSDKVideoCanvas = { ZoomVideoSDK.getInstance().session.mySelf.videoCanvas }
) :
    Fragment(R.layout.fragment_settings) {
    private val navArgs by navArgs<SettingsFragmentArgs>()
    private val viewBinding by viewBinding<FragmentSettingsBinding>(CreateMethod.BIND)
    private var audioDeviceCallback: AudioDeviceCallback? = null
    private var communicationDeviceListener: AudioManager.OnCommunicationDeviceChangedListener? = null
    // Kept apart from the binding so the audio callbacks and the ticker update the label through a
    // null-safe reference.
    private var tvCurrentAudioDevice: TextView? = null

    // Both lookups receive requireActivity(), so the repositories are shared at activity scope
    // while the view model belongs to this fragment; classId and isGroup come from the navigation
    // arguments.
    private val viewModel by viewModels<SettingsViewModel> {
        SettingsViewModel.Factory(
            getSessionRepository(requireActivity()),
            getSetupRepository(requireActivity()),
            navArgs.classId,
            navArgs.isGroup
        )
    }

    // Forces light mode on the hosting activity before inflation; super inflates the layout passed
    // to the Fragment constructor.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).delegate.localNightMode =
            AppCompatDelegate.MODE_NIGHT_NO

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = viewBinding
        super.onViewCreated(view, savedInstanceState)

        tvCurrentAudioDevice = viewBinding.audioDevice

        viewModel.session.observeFlow(viewLifecycleOwner) { session ->
            val (start, end) = session.duration
            viewBinding.date.text = getString(R.string.zoom_settings_date, session.date, start, end)

            viewBinding.title.text = getString(
                if (navArgs.isGroup) {
                    R.string.group_class_with
                } else {
                    R.string.private_classes_private_class_with_teacher_name
                },
                session.teacherName
            )

            viewBinding.initials.text = session.userInitials
        }

        // With the camera off, the placeholder background shows and the blur switch is disabled;
        // the checked state and listener are set only while the camera is on, and the listener
        // calls toggleBlurState instead of passing the new checked value.
        viewModel.setup.observeFlow(viewLifecycleOwner) { setup ->
            viewBinding.cameraBackground.isVisible = !setup.camera
            viewBinding.switchBlur.isEnabled = setup.camera

            if (setup.camera) {
                viewBinding.switchBlur.isChecked = setup.blur

                viewBinding.switchBlur.setOnCheckedChangeListener { _, _ -> viewModel.toggleBlurState() }
            }
        }

        viewModel.cameraPreview.observeFlow(viewLifecycleOwner) {
            // A null preview is skipped; otherwise the canvas renders into the video view until
            // onStop unsubscribes it.
            it?.subscribe(
                viewBinding.video,
                ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_PanAndScan,
                ZoomVideoSDKVideoResolution.ZoomVideoSDKResolution_Auto
            )
        }

        // Track the current audio device: callbacks on API 31+, polling otherwise
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setupAudioDeviceCallback()
        } else {
            setupTickerFlow()
        }

        viewBinding.audioDevice.setOnClickListener {
            findNavController().navigate(SettingsFragmentDirections.toAudioDevices())
        }

        viewBinding.close.setOnClickListener { findNavController().navigateUp() }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun setupAudioDeviceCallback() {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // The reported device is ignored and the label is re-read from AudioDeviceUtils; isAdded
        // prevents requireContext from throwing after the fragment detaches.
        val communicationListener = AudioManager.OnCommunicationDeviceChangedListener { device ->
            if (isAdded) updateCurrentDeviceTextView()
        }
        communicationDeviceListener = communicationListener
        audioManager.addOnCommunicationDeviceChangedListener(
            requireContext().mainExecutor,
            communicationListener
        )

        val handler = Handler(Looper.getMainLooper())
        audioDeviceCallback = object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<AudioDeviceInfo>) {
                if (isAdded) {
                    updateCurrentDeviceTextView()
                }
            }

            override fun onAudioDevicesRemoved(removedDevices: Array<AudioDeviceInfo>?) {
                if (isAdded) {
                    updateCurrentDeviceTextView()
                }
            }
        }
        // The handler uses the main looper, so device callbacks update the label on the UI thread.
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, handler)
    }

    private fun setupTickerFlow() {
        // Runs in the view lifecycle scope, so polling stops when the view is destroyed.
        tickerFlow(1.seconds).onEach {
            if (isAdded) {
                updateCurrentDeviceTextView()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun updateCurrentDeviceTextView() {
        tvCurrentAudioDevice?.let {
            it.text = AudioDeviceUtils.getCurrentDevice(requireContext()).name
        }
    }

    // Pairs with the unregister in onStop so device callbacks resume when the fragment starts
    // again; below API 31 the callback is null and nothing is registered.
    override fun onStart() {
        super.onStart()
        audioDeviceCallback?.let {
            val audioManager =
                requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.registerAudioDeviceCallback(it, Handler(Looper.getMainLooper()))
        }
    }

    override fun onDestroyView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Only the communication listener is removed here; the device callback is unregistered
            // in onStop.
            communicationDeviceListener?.let {
                val audioManager =
                    requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.removeOnCommunicationDeviceChangedListener(it)
            }
            communicationDeviceListener = null
        }
        super.onDestroyView()
    }

    override fun onStop() {
        // The canvas is fetched again through getCameraStream and detached from the preview view
        // before the fragment stops.
        getCameraStream().unSubscribe(viewBinding.video)

        // Unregister audio device callback
        val audioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)

        super.onStop()
    }
}
