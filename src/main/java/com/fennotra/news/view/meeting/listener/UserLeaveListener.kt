/*
 * Gives the callback a copy of the users who left, then clears the SDK's list.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.internal.SimpleZoomVideoSDKDelegate
import us.zoom.sdk.ZoomVideoSDKUser
import us.zoom.sdk.ZoomVideoSDKUserHelper

class UserLeaveListener(private val onLeave: (List<ZoomVideoSDKUser>) -> Unit) : SimpleZoomVideoSDKDelegate() {

    override fun onUserLeave(userHelper: ZoomVideoSDKUserHelper, userList: MutableList<ZoomVideoSDKUser>) {
        // The copy keeps these users for the callback after the clear below.
        onLeave(userList.toList())
        userList.clear()
    }
}
