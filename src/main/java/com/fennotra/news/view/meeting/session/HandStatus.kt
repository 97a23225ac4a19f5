/*
 * Pairs each hand state, raised or lowered, with its own string key.
 */
package com.fennotra.news.view.meeting.session

enum class HandStatus(val key: String) {
    UP("hand_up"), DOWN("hand_down")
}
