/*
 * Shows or hides the root of the included class focus layout from a boolean.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.view.View
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class ChangeFocusLayoutVisibilityBinder(
    private val binding: FragmentMyClassDetailsBinding,
) : (@JvmSuppressWildcards Boolean) -> Unit {
  override fun invoke(isVisible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden layout leaves no blank space.
    binding.classFocusLayout.root.visibility = if (isVisible) View.VISIBLE else View.GONE
  }
}
