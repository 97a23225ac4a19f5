/*
 * Builds the menu's navigation actions. People and messages carry no arguments. Settings carries
 * is_group and class_id in a bundle under the same keys MenuFragmentArgs reads.
 */
package com.fennotra.news.view.meeting.menu

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R

/**
 * Only the companion factories build these; settings gets the menu's own is_group and class_id.
 */
class MenuFragmentDirections private constructor() {

    private data class ToSettingsFragment(
        val isGroup: Boolean,
        val classId: String = ""
    ) : NavDirections {
        /**
         * The action id that must exist in the navigation graph next to this menu.
         */
        override fun getActionId(): Int = R.id.to_settings_fragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("is_group", this.isGroup)
            // class_id is always written, as "" when the caller gave none.
            result.putString("class_id", this.classId)
            return result
        }
    }

    companion object {
        /**
         * Action only, with an empty argument bundle.
         */
        fun toPeopleFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_people_fragment)

        fun toMessagesFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_messages_fragment)

        fun toSettingsFragment(isGroup: Boolean, classId: String = ""): NavDirections =
            ToSettingsFragment(isGroup, classId)
    }
}
