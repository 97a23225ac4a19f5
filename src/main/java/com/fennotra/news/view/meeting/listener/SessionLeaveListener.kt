/*
 * Calls the callback each time the SDK reports that the session was left.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.internal.SimpleZoomVideoSDKDelegate

class SessionLeaveListener(private val onLeave: () -> Unit) : SimpleZoomVideoSDKDelegate() {

    override fun onSessionLeave() {
        onLeave()
    }
}
