/*
 * Puts a class start time string, exactly as given, into the classStartTime text view of the
 * details layout.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class ClassStartTimeTextBinder(
    private val binding: FragmentMyClassDetailsBinding,
) : (@JvmSuppressWildcards String) -> Unit {
  override fun invoke(classStartTime: String) {
    binding.classStartTime.text = classStartTime
  }
}
