/*
 * Reads, lists and switches the audio output route used for calls. When isS is true it uses
 * AudioManager's communication-device calls; otherwise it reads the output-device list and sets
 * the speakerphone and Bluetooth SCO flags. getCurrentDevice and getAllAudioDevices both wrap
 * AudioDeviceInfo in an AudioDevice whose label is the getDeviceReadableName text plus the product
 * name. setAudioDevice takes the info from one of those entries back to change the route.
 */
package com.fennotra.news.view.meeting.settings

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.fennotra.news.mixin.isS

object AudioDeviceUtils {

    fun getCurrentDevice(context: Context): AudioDevice {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // When no device is reported, this falls back to a TYPE_UNKNOWN entry named "Not found"
        // with null info, so callers always get a value.
        return (if (isS) {
            audioManager.communicationDevice?.let { getAudioDevice(it) }
        } else {
            // The legacy path takes the first output flagged as a sink, in the order getDevices
            // returns them.
            getSinkDevice(audioManager)?.let { getAudioDevice(it) }
        })
            ?: AudioDevice(AudioDeviceInfo.TYPE_UNKNOWN, "Not found", null)
    }

    fun getAllAudioDevices(context: Context): List<AudioDevice> {
        // Devices without a readable name are left out
        return getAvailableDevicesInfoList(context).mapNotNull { deviceInfo ->
            getDeviceReadableName(deviceInfo.type).let {
                // An empty label marks a type with no entry in getDeviceReadableName; for example,
                // an HDMI output gives "" and is dropped here.
                if (it.isEmpty()) null
                else AudioDevice(
                    type = deviceInfo.type,
                    name = "$it ${deviceInfo.productName}",
                    info = deviceInfo
                )
            }
        }
    }

    private fun getAvailableDevicesInfoList(context: Context): List<AudioDeviceInfo> {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        return if (isS) {
            audioManager.availableCommunicationDevices
        } else {
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()
        }
    }

    /**
     * Unlike getAllAudioDevices, this keeps devices of unlabelled types, so such a name starts
     * with a space before the product name.
     */
    private fun getAudioDevice(device: AudioDeviceInfo) =
        AudioDevice(
            type = device.type,
            name = "${getDeviceReadableName(device.type)} ${device.productName}",
            info = device
        )

    private fun getSinkDevice(audioManager: AudioManager): AudioDeviceInfo? {
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).find {
            it.isSink
        }
    }

    fun setAudioDevice(context: Context, device: AudioDeviceInfo) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Only the legacy branch looks at the device type; the other passes any device straight
        // through.
        if (isS) audioManager.setCommunicationDevice(device)
        else setLegacyAudioDevice(audioManager, device)
    }

    private fun setLegacyAudioDevice(audioManager: AudioManager, device: AudioDeviceInfo) {
        // Types outside these four cases, such as USB headsets, leave the routing flags unchanged.
        when (device.type) {
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> {
                // A2DP devices take the same SCO route as SCO devices: the link is started, then
                // flagged on, and the speaker is turned off.
                audioManager.startBluetoothSco()
                audioManager.isBluetoothScoOn = true
                audioManager.isSpeakerphoneOn = false
            }
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_WIRED_HEADSET -> {
                // This stops SCO and clears both flags; the earpiece case below does the same, so
                // these types are not told apart here.
                audioManager.stopBluetoothSco()
                audioManager.isSpeakerphoneOn = false
                audioManager.isBluetoothScoOn = false
            }
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> {
                audioManager.stopBluetoothSco()
                audioManager.isSpeakerphoneOn = true
                audioManager.isBluetoothScoOn = false
            }
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> {
                audioManager.stopBluetoothSco()
                audioManager.isSpeakerphoneOn = false
                audioManager.isBluetoothScoOn = false
            }
        }
    }

    /**
     * Both Bluetooth types share one label, and any other unlisted type yields "", which
     * getAllAudioDevices uses to skip the device.
     */
    private fun getDeviceReadableName(type: Int): String {
        return when (type) {
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> "Bluetooth"
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "Wired Headphones"
            AudioDeviceInfo.TYPE_WIRED_HEADSET -> "Wired Headset"
            AudioDeviceInfo.TYPE_USB_HEADSET -> "USB Headset"
            AudioDeviceInfo.TYPE_USB_DEVICE -> "USB Device"
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> "Built-in Earpiece"
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "Built-in Speaker"
            else -> ""
        }
    }
}
