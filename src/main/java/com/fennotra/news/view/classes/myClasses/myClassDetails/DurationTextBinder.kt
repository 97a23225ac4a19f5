/*
 * Fills the length_min string resource with the given duration text and shows the result in the
 * duration view.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class DurationTextBinder(
    private val binding: FragmentMyClassDetailsBinding,
    private val fragment: MyClassDetailsFragment,
) : (String) -> Unit by {
    binding.duration.text = fragment.getString(R.string.length_min, it)
}
