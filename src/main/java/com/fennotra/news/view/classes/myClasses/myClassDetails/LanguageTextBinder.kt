/*
 * Shows the given language string as it is, with no resource lookup or formatting.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class LanguageTextBinder(
    private val binding: FragmentMyClassDetailsBinding,
) : (String) -> Unit by {
    binding.language.text = it
}
