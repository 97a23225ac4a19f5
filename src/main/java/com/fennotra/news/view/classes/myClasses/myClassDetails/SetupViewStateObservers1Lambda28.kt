package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.view.View
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

/**
 * Uses GONE rather than INVISIBLE, so the hidden focus layout takes no space.
 */
internal class SetupViewStateObservers1Lambda28(
    private val binding: FragmentMyClassDetailsBinding,
) : (@JvmSuppressWildcards Boolean) -> Unit {
  override fun invoke(`it`: Boolean) {
    binding.classFocusLayout.root.visibility = if (it) View.VISIBLE else View.GONE
  }
}
