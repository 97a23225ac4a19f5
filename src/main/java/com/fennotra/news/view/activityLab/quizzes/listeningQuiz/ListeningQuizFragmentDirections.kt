/*
 * Builds the navigation actions that leave the listening quiz: each companion factory wraps its
 * argument in a private NavDirections object that reports a fixed action id and packs the argument
 * into a fresh Bundle when asked. The private constructor and private classes mean callers reach
 * these only through the four factory functions. Typed values are stored as Parcelable or
 * Serializable depending on which interface their class implements, checked at runtime.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.fennotra.news.R
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.view.activityLab.model.ResourceDialogData
import com.fennotra.news.view.activityLab.success.SuccessData

import java.io.Serializable

class ListeningQuizFragmentDirections private constructor() {
    private data class ToInstructions(
        val hasAudioSegments: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_instructions

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                // Stored under "has_audio_segments"; the receiving destination must read that
                // exact key.
                result.putBoolean("has_audio_segments", this.hasAudioSegments)
                return result
            }
    }

    private data class ToResource(
        val data: ResourceDialogData
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_resource

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                // Parcelable takes priority over Serializable; a class implementing neither makes
                // getArguments throw UnsupportedOperationException, so the failure appears at
                // navigation time rather than when toResource is called.
                if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(ResourceDialogData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }

    private data class ToSuccess(
        val data: SuccessData
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_success

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                // Same Parcelable-first choice as ToResource, stored under "data".
                if (Parcelable::class.java.isAssignableFrom(SuccessData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SuccessData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(SuccessData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }
    }

    private data class ToWordCard(
        val keyword: ActivityLabKeyword
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_word_card

        override fun getArguments(): Bundle
            {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
                    // Stored under "keyword" rather than "data", so the word card destination
                    // reads a different key from the resource and success screens.
                    result.putParcelable("keyword", this.keyword as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
                    result.putSerializable("keyword", this.keyword as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ActivityLabKeyword::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                return result
            }
    }

    companion object {
        /**
         * Each factory only constructs the direction object; nothing is serialized until
         * getArguments runs. Being data classes, two directions with equal arguments compare
         * equal.
         */
        fun toInstructions(hasAudioSegments: Boolean): NavDirections = ToInstructions(hasAudioSegments)

        fun toResource(data: ResourceDialogData): NavDirections = ToResource(data)

        fun toSuccess(data: SuccessData): NavDirections = ToSuccess(data)

        fun toWordCard(keyword: ActivityLabKeyword): NavDirections = ToWordCard(keyword)
    }
}
