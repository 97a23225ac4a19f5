/*
 * Shows or hides the block of additional upcoming class details; false sets it to GONE, so it
 * takes no layout space.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.core.view.isVisible
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class UpcomingDetailsVisibilityBinder(
    private val binding: FragmentMyClassDetailsBinding,
) : (Boolean) -> Unit by {
    binding.upcomingClassAdditionalDetails.isVisible = it
}
