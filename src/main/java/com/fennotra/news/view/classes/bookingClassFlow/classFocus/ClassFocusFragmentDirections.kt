/*
 * Builds navigation directions out of the class focus screen, to the focus chooser or to the
 * booking summary, with no arguments.
 */
package com.fennotra.news.view.classes.bookingClassFlow.classFocus

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennotra.news.R

class ClassFocusFragmentDirections private constructor() {
    companion object {
        fun toChooseClassFocus(): NavDirections = ActionOnlyNavDirections(R.id.to_choose_class_focus)

        fun toBookingSummaryFragment(): NavDirections = ActionOnlyNavDirections(R.id.to_booking_summary_fragment)
    }
}
