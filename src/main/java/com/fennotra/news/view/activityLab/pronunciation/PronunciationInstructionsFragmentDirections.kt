/*
 * Builds the to_main_fragment action from the pronunciation instructions to the main screen.
 */
package com.fennotra.news.view.activityLab.pronunciation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.model.ActivityLabData

class PronunciationInstructionsFragmentDirections private constructor() {
    private data class ToMainFragment(val data: ActivityLabData) : NavDirections {
        override fun getActionId(): Int = R.id.to_main_fragment

        /**
         * Reuses PronunciationMainFragmentArgs.toBundle, so the key matches what that class's
         * fromBundle reads.
         */
        override fun getArguments(): Bundle = PronunciationMainFragmentArgs(data).toBundle()
    }

    companion object {
        fun toMainFragment(data: ActivityLabData): NavDirections = ToMainFragment(data)
    }
}
