/*
 * Shows or hides the edit-focus icon; with isVisible false the view is set to GONE and takes no
 * layout space.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.core.view.isVisible
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class EditFocusIconVisibilityBinder(
    private val binding: FragmentMyClassDetailsBinding,
) : (Boolean) -> Unit by {
    binding.editClassFocus.isVisible = it
}
