/*
 * Copies a class date string as is into the classDate text view; no formatting happens here.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class ClassDateTextBinder(
    private val binding: FragmentMyClassDetailsBinding,
) : (@JvmSuppressWildcards String) -> Unit {
  override fun invoke(classDate: String) {
    binding.classDate.text = classDate
  }
}
