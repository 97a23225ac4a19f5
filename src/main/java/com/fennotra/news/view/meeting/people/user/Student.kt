/*
 * Display state for one participant row, read field by field in PeopleViewHolder.bind.
 */
package com.fennotra.news.view.meeting.people.user

internal data class Student (
    val id: String,
    val name: String?,
    val muted: Boolean,
    val camera: Boolean,
    val initials: String,
    val expanded: Boolean,
    val local: Boolean = false,
    val signal: Int,
    )
