// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// A user's screen-sharing state.
package us.zoom.sdk;

public enum ZoomVideoSDKShareStatus {
    ZoomVideoSDKShareStatus_None,
    ZoomVideoSDKShareStatus_Start,
    ZoomVideoSDKShareStatus_Pause,
    ZoomVideoSDKShareStatus_Resume,
    ZoomVideoSDKShareStatus_Stop
}
