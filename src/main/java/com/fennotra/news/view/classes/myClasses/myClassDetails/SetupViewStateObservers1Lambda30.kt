package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.view.View
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class SetupViewStateObservers1Lambda30(
    private val binding: FragmentMyClassDetailsBinding,
) : (@JvmSuppressWildcards Boolean) -> Unit {
  override fun invoke(`it`: Boolean) {
    // GONE, not INVISIBLE, so a hidden join button leaves no gap.
    binding.joinClass.visibility = if (it) View.VISIBLE else View.GONE
  }
}
