/*
 * Builds the navigation actions that leave the session screen. The menu action carries the group
 * flag and class id in a Bundle under the same keys the argument class reads. The chat action
 * carries no arguments. Because the constructor is private, the companion factories are the only
 * entry points.
 */
package com.fennotra.news.view.meeting.session

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R

public class SessionFragmentDirections private constructor() {
  private data class ToMenuFragment(
    public val isGroup: Boolean,
    public val classId: String = ""
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.to_menu_fragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("is_group", this.isGroup)
        result.putString("class_id", this.classId)
        return result
      }
  }

  public companion object {
    public fun toMenuFragment(isGroup: Boolean, classId: String = ""): NavDirections =
        ToMenuFragment(isGroup, classId)

    public fun toChatFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_chat_fragment)
  }
}
