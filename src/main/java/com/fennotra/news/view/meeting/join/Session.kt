/*
 * Holds names, initials and a pair of duration strings for a session.
 */
package com.fennotra.news.view.meeting.join

class Session(
    val teacherName: String,
    val userName: String,
    val userInitials: String,
    val duration: Pair<String, String>,
)
