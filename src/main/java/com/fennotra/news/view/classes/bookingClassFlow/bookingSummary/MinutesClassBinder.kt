/*
 * Writes a lesson length in minutes into the minutesClass view of the booking summary layout.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentBookingSummaryBinding

import kotlin.Unit

class MinutesClassBinder(private val binding : FragmentBookingSummaryBinding,
                         private val fragment : BookingSummaryFragment)
    : Function1<Int, Unit> {

    /**
     * The minute count fills the argument of the minute_class_dash_android format string, so that
     * resource decides the visible wording.
     */
    override fun invoke(minutes : Int) {
        binding.minutesClass.text = fragment.getString(R.string.minute_class_dash_android, minutes)
    }

}
