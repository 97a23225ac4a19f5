/*
 * Holds a hand event, which counts as raised only for "hand_up".
 */
package com.fennotra.news.view.meeting.session

data class ZoomHandModel(
    val event: String,
    val userId: String?
) {

    fun isRaised() = event == "hand_up"
}
