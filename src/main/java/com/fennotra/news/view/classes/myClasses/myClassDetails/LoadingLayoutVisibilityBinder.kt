/*
 * Shows the loading layout when given true and sets it to GONE when given false, so it then leaves
 * no blank space.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.view.View
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class LoadingLayoutVisibilityBinder(
    private val binding: FragmentMyClassDetailsBinding,
) : (@JvmSuppressWildcards Boolean) -> Unit {
  override fun invoke(isVisible: Boolean) {
    binding.loadingLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
  }
}
