/*
 * Forwards each new chat message notification to the callback. The chat helper argument is
 * ignored, and messages are not filtered by sender.
 */
package com.fennotra.news.view.meeting.listener

import us.zoom.internal.SimpleZoomVideoSDKDelegate
import us.zoom.sdk.ZoomVideoSDKChatHelper
import us.zoom.sdk.ZoomVideoSDKChatMessage

class MessageListener(private val onMessage: (ZoomVideoSDKChatMessage) -> Unit) :
    SimpleZoomVideoSDKDelegate() {

    override fun onChatNewMessageNotify(
        chatHelper: ZoomVideoSDKChatHelper?, messageItem: ZoomVideoSDKChatMessage
    ) {
        onMessage(messageItem)
    }
}
