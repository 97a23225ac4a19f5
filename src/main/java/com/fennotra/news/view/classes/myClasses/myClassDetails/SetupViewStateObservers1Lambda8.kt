package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class SetupViewStateObservers1Lambda8(
    private val binding: FragmentMyClassDetailsBinding,
) : (@JvmSuppressWildcards String) -> Unit {
  override fun invoke(`it`: String) {
    // Shown verbatim, so an empty string clears the end time label.
    binding.classEndTime.text = it
  }
}
