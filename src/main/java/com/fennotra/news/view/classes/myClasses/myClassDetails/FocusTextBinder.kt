/*
 * Looks up a string resource id through the fragment and shows the resulting text in the focus
 * view.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class FocusTextBinder(
    private val binding: FragmentMyClassDetailsBinding,
    private val fragment: MyClassDetailsFragment,
) : (Int) -> Unit by {
    binding.focus.text = fragment.getString(it)
}
