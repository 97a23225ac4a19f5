// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// One virtual background offered by ZoomVideoSDKVirtualBackgroundHelper.
package us.zoom.sdk;

public class ZoomVideoSDKVirtualBackgroundItem {
    private final ZoomVideoSDKVirtualBackgroundDataType type;

    ZoomVideoSDKVirtualBackgroundItem(ZoomVideoSDKVirtualBackgroundDataType type) {
        this.type = type;
    }

    public ZoomVideoSDKVirtualBackgroundDataType getType() {
        return type;
    }
}
