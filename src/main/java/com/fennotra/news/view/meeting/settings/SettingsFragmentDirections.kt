/*
 * Wraps action id to_audio_devices as NavDirections with no arguments; only the companion is
 * usable, because the constructor is private.
 */
package com.fennotra.news.view.meeting.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R

class SettingsFragmentDirections private constructor() {
    companion object {
        fun toAudioDevices(): NavDirections =
            ActionOnlyNavDirections(R.id.to_audio_devices)
    }
}
