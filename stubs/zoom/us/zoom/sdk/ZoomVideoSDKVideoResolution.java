// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// The resolution a canvas subscribes with.
package us.zoom.sdk;

public enum ZoomVideoSDKVideoResolution {
    ZoomVideoSDKResolution_Auto
}
