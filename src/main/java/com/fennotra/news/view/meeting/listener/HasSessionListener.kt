/*
 * Passes session state to the callback: true when the session is joined, false when it is left.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.internal.SimpleZoomVideoSDKDelegate

class HasSessionListener(private val hasSession: (hasSession: Boolean) -> Unit) :
    SimpleZoomVideoSDKDelegate() {

    override fun onSessionJoin() {
        hasSession(true)
    }

    override fun onSessionLeave() {
        hasSession(false)
    }
}
