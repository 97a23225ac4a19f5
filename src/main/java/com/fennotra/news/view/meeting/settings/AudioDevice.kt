/*
 * Holds one audio route's type code, display label and optional platform device handle.
 */
package com.fennotra.news.view.meeting.settings

import android.media.AudioDeviceInfo

data class AudioDevice (
    val type: Int,
    val name: String,
    val info: AudioDeviceInfo?
)
