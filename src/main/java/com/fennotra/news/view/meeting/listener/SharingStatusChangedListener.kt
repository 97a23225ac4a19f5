/*
 * Reduces each share status change to one flag for the callback. Start or resume gives true, and
 * every other status, including null, gives false. The user and helper arguments are ignored, so
 * no one sharer is tracked.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.internal.SimpleZoomVideoSDKDelegate
import us.zoom.sdk.ZoomVideoSDKShareHelper
import us.zoom.sdk.ZoomVideoSDKShareStatus
import us.zoom.sdk.ZoomVideoSDKUser

class SharingStatusChangedListener(private val onChanged: (Boolean) -> Unit) : SimpleZoomVideoSDKDelegate() {

    override fun onUserShareStatusChanged(
        shareHelper: ZoomVideoSDKShareHelper?, userInfo: ZoomVideoSDKUser?, status: ZoomVideoSDKShareStatus?
    ) {
        onChanged(
            setOf(
                ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Start,
                ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Resume
            ).contains(status)
        )
    }
}
