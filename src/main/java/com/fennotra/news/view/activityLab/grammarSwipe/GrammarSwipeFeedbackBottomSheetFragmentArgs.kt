/*
 * Carries the single Boolean isCorrect between navigation and the feedback sheet, converting it to
 * and from a Bundle or a SavedStateHandle under the key isCorrect. Both read paths reject a
 * missing key instead of falling back to a default.
 */
package com.fennotra.news.view.activityLab.grammarSwipe

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GrammarSwipeFeedbackBottomSheetFragmentArgs(
    val isCorrect: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isCorrect", this.isCorrect)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isCorrect", this.isCorrect)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GrammarSwipeFeedbackBottomSheetFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = GrammarSwipeFeedbackBottomSheetFragmentArgs::class.java.classLoader
            val __isCorrect : Boolean
            // containsKey is checked because getBoolean returns false for an absent key, which
            // would silently turn a missing argument into a negative result.
            if (bundle.containsKey("isCorrect")) {
                __isCorrect = bundle.getBoolean("isCorrect")
            } else {
                throw IllegalArgumentException("Required argument \"isCorrect\" is missing and does not have an android:defaultValue")
            }
            return GrammarSwipeFeedbackBottomSheetFragmentArgs(__isCorrect)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GrammarSwipeFeedbackBottomSheetFragmentArgs {
            // Nullable because the handle's get returns a nullable value; a key stored with null
            // passes contains but is rejected below.
            val __isCorrect : Boolean?
            if (savedStateHandle.contains("isCorrect")) {
                __isCorrect = savedStateHandle["isCorrect"]
                if (__isCorrect == null) {
                    throw IllegalArgumentException("Argument \"isCorrect\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isCorrect\" is missing and does not have an android:defaultValue")
            }
            return GrammarSwipeFeedbackBottomSheetFragmentArgs(__isCorrect)
        }
    }
}
