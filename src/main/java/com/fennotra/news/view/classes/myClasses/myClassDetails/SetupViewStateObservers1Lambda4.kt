package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class SetupViewStateObservers1Lambda4(
    private val binding: FragmentMyClassDetailsBinding,
) : (@JvmSuppressWildcards String) -> Unit {
  override fun invoke(`it`: String) {
    // Replaces the date text wholesale, so an empty string leaves it blank.
    binding.classDate.text = it
  }
}
