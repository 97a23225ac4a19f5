/*
 * Calls the callback with no arguments when users join. Which users joined, and how many, is not
 * passed on.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.internal.SimpleZoomVideoSDKDelegate
import us.zoom.sdk.ZoomVideoSDKUser
import us.zoom.sdk.ZoomVideoSDKUserHelper

class UserJoinedListener(private val onJoin: () -> Unit) : SimpleZoomVideoSDKDelegate() {

    override fun onUserJoin(userHelper: ZoomVideoSDKUserHelper, userList: List<ZoomVideoSDKUser>) {
        onJoin()
    }
}
