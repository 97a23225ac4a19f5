/*
 * Puts a class end time string, exactly as given, into the classEndTime text view of the details
 * layout.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class ClassEndTimeTextBinder(
    private val binding: FragmentMyClassDetailsBinding,
) : (@JvmSuppressWildcards String) -> Unit {
  override fun invoke(classEndTime: String) {
    binding.classEndTime.text = classEndTime
  }
}
