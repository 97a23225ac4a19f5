package com.fennotra.news.view.meeting.join

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fennotra.news.R

/**
 * Builds the navigation action to the session screen. The private constructor leaves the companion
 * factory as the only entry point.
 */
class JoinSessionFragmentDirections private constructor() {
    private data class ToSessionFragment(
        val isGroup: Boolean,
        val classId: String = "",
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_session_fragment

        /**
         * Puts only is_group and class_id in the bundle, under the same keys that
         * JoinSessionFragmentArgs reads.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("is_group", this.isGroup)
                result.putString("class_id", this.classId)
                return result
            }
    }

    companion object {
        public fun toSessionFragment(isGroup: Boolean, classId: String = ""): NavDirections =
            ToSessionFragment(isGroup, classId)
    }
}
