/*
 * Looks up a string resource id through the fragment and sets the resulting text as the toolbar
 * title.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class ToolbarTitleBinder(
    private val binding: FragmentMyClassDetailsBinding,
    private val fragment: MyClassDetailsFragment,
) : (Int) -> Unit by {
    binding.toolbar.title.text = fragment.getString(it)
}
