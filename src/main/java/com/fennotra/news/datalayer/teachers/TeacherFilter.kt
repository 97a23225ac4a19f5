/*
 * Pairs both filter kinds in one state value; the defaults give an empty filter.
 */
package com.fennotra.news.datalayer.teachers

data class TeacherFilter(
    val flexibleFilter: FlexibleTeacherFilter = FlexibleTeacherFilter(),
    val specificDateTeacherFilter: SpecificDateTeacherFilter = SpecificDateTeacherFilter()
)
