/*
 * Finds the SDK's blur and no-effect virtual background items by their type. Each property read
 * searches the current list again.
 */
package com.fennotra.news.view.meeting.join

import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundDataType
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundItem

class VideoEffects(private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance()) {

    /**
     * Returns the first blur-type item, or null when the list is null or holds no such item; none
     * below works the same way.
     */
    val blur: ZoomVideoSDKVirtualBackgroundItem?
        get() = videoSdk.virtualBackgroundHelper.virtualBackgroundItemList?.firstOrNull {
            it.type == ZoomVideoSDKVirtualBackgroundDataType.ZoomVideoSDKVirtualBackgroundDataType_Blur
        }

    val none: ZoomVideoSDKVirtualBackgroundItem?
        get() = videoSdk.virtualBackgroundHelper.virtualBackgroundItemList?.firstOrNull {
            it.type == ZoomVideoSDKVirtualBackgroundDataType.ZoomVideoSDKVirtualBackgroundDataType_None
        }

}
