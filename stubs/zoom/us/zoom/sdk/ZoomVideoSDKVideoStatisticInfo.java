// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// A user's video network quality (good until the remote side reports otherwise).
package us.zoom.sdk;

public class ZoomVideoSDKVideoStatisticInfo {
    ZoomVideoSDKNetworkStatus networkStatus = ZoomVideoSDKNetworkStatus.ZoomVideoSDKNetworkStatus_Good;

    public ZoomVideoSDKNetworkStatus getVideoNetworkStatus() {
        return networkStatus;
    }
}
