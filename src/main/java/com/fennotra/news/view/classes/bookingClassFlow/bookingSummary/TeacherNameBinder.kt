/*
 * Puts a non-null teacher name directly into the teacherName view of the booking summary layout,
 * unformatted.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.databinding.FragmentBookingSummaryBinding

import kotlin.Unit

class TeacherNameBinder(private val binding : FragmentBookingSummaryBinding)
    : Function1<String, Unit> {

    override fun invoke(teacherName : String) {
        binding.teacherName.text = teacherName
    }

}
