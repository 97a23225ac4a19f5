/*
 * Plain holder of one session's teacher, user initials, duration pair and date strings.
 */
package com.fennotra.news.view.meeting.settings

class Session(
    val teacherName: String,
    val userInitials: String,
    val duration: Pair<String, String>,
    val date: String
)
