/*
 * Owns at most one MediaRecorder: start stops any previous one, then configures source, container
 * and encoder in the order MediaRecorder requires; stop releases it and clears the field.
 */
package com.fennotra.news.mixin.audioRecorder

import android.content.Context
import android.media.MediaRecorder
import java.io.File

/** Records the microphone into an AAC file; start() replaces any recording already running. */
class AndroidAudioRecorder(private val context: Context) {
    private var recorder: MediaRecorder? = null

    @Suppress("DEPRECATION")
    fun start(outputFile: File) {
        stop()
        recorder = MediaRecorder().apply {
            try {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(outputFile.absolutePath)
                prepare()
                start()
            } catch (e: Exception) {
                // Releasing here frees the half-configured recorder; the field stays null, so
                // stop() has nothing to clean.
                release()
                throw e
            }
        }
    }

    fun stop() {
        recorder?.run {
            runCatching { stop() }
            reset()
            release()
        }
        recorder = null
    }
}
