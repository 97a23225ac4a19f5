/*
 * Toggles the expandable more-info section of the booking summary and keeps its toggle label in
 * step with the section's visibility.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import androidx.core.view.isVisible

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingSummaryBinding
import com.fennotra.news.view.widget.textView.underline

import kotlin.Unit

class MoreInfoBinder(private val binding : FragmentBookingSummaryBinding,
                     private val fragment : BookingSummaryFragment)
    : Function1<Boolean, Unit> {

    override fun invoke(shouldShowMoreInfo : Boolean) {
        binding.moreInfoLayout.isVisible = shouldShowMoreInfo
        // The label offers the opposite action: less_info while the section is shown, and
        // more_info while it is hidden.
        binding.moreLessInfo.text = fragment.getString(if (shouldShowMoreInfo) R.string.less_info else R.string.more_info)

        binding.moreLessInfo.underline()
    }

}
