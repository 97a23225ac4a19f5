/*
 * Carries the dialog's single required boolean navigation argument and converts it to and from a
 * Bundle and a SavedStateHandle. Both directions use the key "has_audio_segments". The dialog
 * reads it through the navArgs delegate. Both readers throw IllegalArgumentException when the key
 * is absent, because the argument has no default.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ListeningQuizInstructionsDialogFragmentArgs(
    val hasAudioSegments: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("has_audio_segments", this.hasAudioSegments)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("has_audio_segments", this.hasAudioSegments)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ListeningQuizInstructionsDialogFragmentArgs {
            bundle.classLoader = ListeningQuizInstructionsDialogFragmentArgs::class.java.classLoader
            val __hasAudioSegments : Boolean
            // getBoolean returns false for a missing key, so containsKey is what separates
            // "absent" from a real false.
            if (bundle.containsKey("has_audio_segments")) {
                __hasAudioSegments = bundle.getBoolean("has_audio_segments")
            } else {
                throw IllegalArgumentException("Required argument \"has_audio_segments\" is missing and does not have an android:defaultValue")
            }
            return ListeningQuizInstructionsDialogFragmentArgs(__hasAudioSegments)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ListeningQuizInstructionsDialogFragmentArgs {
            val __hasAudioSegments : Boolean?
            if (savedStateHandle.contains("has_audio_segments")) {
                __hasAudioSegments = savedStateHandle["has_audio_segments"]
                // A SavedStateHandle can hold an explicit null under the key. The key then exists
                // but cannot fill the non-null Boolean, so it is rejected.
                if (__hasAudioSegments == null) {
                    throw IllegalArgumentException("Argument \"has_audio_segments\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"has_audio_segments\" is missing and does not have an android:defaultValue")
            }
            return ListeningQuizInstructionsDialogFragmentArgs(__hasAudioSegments)
        }
    }
}
