// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// The kinds of virtual background the helper offers.
package us.zoom.sdk;

public enum ZoomVideoSDKVirtualBackgroundDataType {
    ZoomVideoSDKVirtualBackgroundDataType_None,
    ZoomVideoSDKVirtualBackgroundDataType_Blur
}
