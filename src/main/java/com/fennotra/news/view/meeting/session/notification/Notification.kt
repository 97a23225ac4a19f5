/*
 * Defines the fixed set of in-session notification kinds, each carrying an id plus the fields its
 * row needs.
 */
package com.fennotra.news.view.meeting.session.notification

sealed class Notification(open val id: String) {

    data class ScreenSharing(override val id: String, val userName: String, val sharing: Boolean) : Notification(id)

    data class UserLeave(override val id: String, val userName: String) : Notification(id)

    data class Chat(override val id: String, val name: String, val message: String) : Notification(id)

    data class TalkingMuted(override val id: String) : Notification(id)
}
