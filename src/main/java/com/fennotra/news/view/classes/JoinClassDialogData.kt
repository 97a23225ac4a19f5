/*
 * Carries a class's teacher, start time and join details; Serializable so it can ride in a Bundle.
 */
package com.fennotra.news.view.classes

import java.io.Serializable

data class JoinClassDialogData(
    val teacherImageUrl: String = "",
    val teacherName: String = "",
    val startTime: String = "",
    val classId: String = "",
    val classJoinUrl: String = "",
    val isGroup: Boolean = false
):  Serializable
