// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// A user's video network quality, from none to good (the app shows the ordinal as signal bars).
package us.zoom.sdk;

public enum ZoomVideoSDKNetworkStatus {
    ZoomVideoSDKNetworkStatus_None,
    ZoomVideoSDKNetworkStatus_Bad,
    ZoomVideoSDKNetworkStatus_Normal,
    ZoomVideoSDKNetworkStatus_Good
}
