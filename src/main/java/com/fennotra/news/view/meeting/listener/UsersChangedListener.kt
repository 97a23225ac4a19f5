/*
 * Calls the callback without details when the session is joined and when users join or leave. It
 * also calls it when a user's audio, active speaker, video, host, share or video network state
 * changes. Every override ignores its arguments, so the callback must read the current state
 * itself. Because one handler covers all these events, a caller can rebuild its view of the users
 * from any of them.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.internal.SimpleZoomVideoSDKDelegate
import us.zoom.sdk.ZoomVideoSDKAudioHelper
import us.zoom.sdk.ZoomVideoSDKNetworkStatus
import us.zoom.sdk.ZoomVideoSDKShareHelper
import us.zoom.sdk.ZoomVideoSDKShareStatus
import us.zoom.sdk.ZoomVideoSDKUser
import us.zoom.sdk.ZoomVideoSDKUserHelper
import us.zoom.sdk.ZoomVideoSDKVideoHelper

class UsersChangedListener(private val onChanged: () -> Unit) : SimpleZoomVideoSDKDelegate() {

    /**
     * Calling the callback once at construction gives the caller an initial refresh before any SDK
     * event arrives, so the first view does not wait for a change.
     */
    init {
        onChanged()
    }

    override fun onSessionJoin() {
        onChanged()
    }

    override fun onUserLeave(userHelper: ZoomVideoSDKUserHelper, userList: MutableList<ZoomVideoSDKUser>) {
        onChanged()
    }

    override fun onUserJoin(userHelper: ZoomVideoSDKUserHelper, userList: List<ZoomVideoSDKUser>) {
        onChanged()
    }

    override fun onUserAudioStatusChanged(
        audioHelper: ZoomVideoSDKAudioHelper?, userList: MutableList<ZoomVideoSDKUser>?
    ) {
        onChanged()
    }

    override fun onUserActiveAudioChanged(
        audioHelper: ZoomVideoSDKAudioHelper?, list: MutableList<ZoomVideoSDKUser>?
    ) {
        onChanged()
    }

    override fun onUserVideoStatusChanged(
        videoHelper: ZoomVideoSDKVideoHelper?, userList: MutableList<ZoomVideoSDKUser>?
    ) {
        onChanged()
    }

    override fun onUserHostChanged(userHelper: ZoomVideoSDKUserHelper?, userInfo: ZoomVideoSDKUser?) {
        onChanged()
    }

    override fun onUserShareStatusChanged(
        shareHelper: ZoomVideoSDKShareHelper?, userInfo: ZoomVideoSDKUser?, status: ZoomVideoSDKShareStatus?
    ) {
        onChanged()
    }

    override fun onUserVideoNetworkStatusChanged(
        status: ZoomVideoSDKNetworkStatus?, user: ZoomVideoSDKUser?
    ) {
        onChanged()
    }
}
