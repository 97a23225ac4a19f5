/*
 * Shows or hides the join class view from a boolean; false uses GONE, so the hidden view takes no
 * layout space.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.view.View
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class JoinClassVisibilityBinder(
    private val binding: FragmentMyClassDetailsBinding,
) : (@JvmSuppressWildcards Boolean) -> Unit {
  override fun invoke(isVisible: Boolean) {
    binding.joinClass.visibility = if (isVisible) View.VISIBLE else View.GONE
  }
}
