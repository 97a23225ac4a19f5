/*
 * Bottom sheet that lists the devices AudioDeviceUtils reports; tapping a row hands that device's
 * info to AudioDeviceUtils.setAudioDevice and closes the sheet. The list is loaded once when the
 * view is created and then kept current: where isS() holds, by an AudioManager device callback and
 * a communication-device listener, both delivering on the main thread; otherwise by polling every
 * second in a flow tied to the view lifecycle. Every refresh checks isAdded before using the
 * context.
 */
package com.fennotra.news.view.meeting.settings.audioDevicesList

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
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentAudioDevicesListBinding
import com.fennotra.news.mixin.isS
import com.fennotra.news.view.meeting.settings.AudioDeviceUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.Executors
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AudioDevicesListFragment : BottomSheetDialogFragment() {

    private val viewBinding: FragmentAudioDevicesListBinding by viewBinding()
    /**
     * Null until setupRecyclerView runs; while null, updateDeviceList submits nothing.
     */
    private var adapter: AudioDevicesAdapter? = null
    /**
     * Set only on the isS() path, so on older releases the onStart registration does nothing.
     */
    private var audioDeviceCallback: AudioDeviceCallback? = null
    private var communicationDeviceListener: AudioManager.OnCommunicationDeviceChangedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        return inflater.inflate(R.layout.fragment_audio_devices_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Filled before either update source is attached, so the sheet shows devices before the
        // first tick or device event.
        updateDeviceList()

        if (isS()) {
            setupAudioDeviceCallback()
        } else {
            setupTickerFlow()
        }
    }

    private fun setupRecyclerView() = viewBinding.audioDevices.apply {
        // A device with null info only dismisses the sheet, without switching output.
        this@AudioDevicesListFragment.adapter = AudioDevicesAdapter { audioDevice ->
            audioDevice.info?.let {
                AudioDeviceUtils.setAudioDevice(requireContext(), it)
            }
            dismiss()
        }.also {
            this.adapter = it
        }
        this.addItemDecoration(DividerItemDecoration(this@apply.context, DividerItemDecoration.VERTICAL))
    }

    private fun updateDeviceList() {
        val availableDevices = AudioDeviceUtils.getAllAudioDevices(requireContext())
        // Rows whose items compare equal are not rebound, so repeated identical polling results
        // cause no visible change.
        adapter?.submitList(availableDevices)
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun setupAudioDeviceCallback() {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // This listener is invoked on the main thread.
        communicationDeviceListener = AudioManager.OnCommunicationDeviceChangedListener { device ->
            if (isAdded) { // Check if fragment is in use
                updateDeviceList()
            }
        }.also {
            // mainExecutor delivers on the main thread, where the adapter and views may be
            // touched.
            audioManager.addOnCommunicationDeviceChangedListener(requireContext().mainExecutor, it)
        }

        // Callbacks posted through this handler run on the main thread, like the listener above.
        val handler = Handler(Looper.getMainLooper())
        audioDeviceCallback = object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
                if (isAdded) { // Check if fragment is in use
                    updateDeviceList()
                }
            }

            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
                if (isAdded) { // Check if fragment is in use
                    updateDeviceList()
                }
            }
        }

        audioManager.registerAudioDeviceCallback(audioDeviceCallback, handler)
    }

    private fun setupTickerFlow() {
        // Emits at once and then every second; launchIn on the view lifecycle scope cancels
        // polling when the view is destroyed, so nothing needs to stop it by hand.
        1.toDuration(DurationUnit.SECONDS).tickerFlow()
            .onEach {
                if (isAdded) { // Check if fragment is in use
                    updateDeviceList()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Cold flow: each collector gets its own ticker. For a one-second receiver with zero initial
     * delay, emits come at about 0 s, 1 s, 2 s, and each wait starts only after the previous emit
     * returns, so a slow collector stretches the period.
     */
    private fun Duration.tickerFlow(initialDelay: Duration = Duration.ZERO) : Flow<Unit> = flow {
        delay(initialDelay)
        emit(Unit)
        while(true) {
            delay(this@tickerFlow)
            emit(Unit)
        }
    }

    override fun onStart() {
        super.onStart()
        // Non-null only on the isS() path, so older releases rely on the ticker alone.
        audioDeviceCallback?.let {
            val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.registerAudioDeviceCallback(it, Handler(Looper.getMainLooper()))
        }
    }

    override fun onStop() {
        super.onStop()
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Unregistered at every stop; the next onStart registers it again.
        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)
    }

    override fun onDestroyView() {
        communicationDeviceListener?.let {
            // The removal API exists only from S, and the listener is created only on that path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.removeOnCommunicationDeviceChangedListener(it)
            }
        }
        // Dropped with the view; on S the next onViewCreated creates a new one.
        communicationDeviceListener = null
        super.onDestroyView()
    }
}
