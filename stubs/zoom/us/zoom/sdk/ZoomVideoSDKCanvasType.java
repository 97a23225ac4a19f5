// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// Which stream a canvas shows: the camera (video data) or a shared screen (share data).
package us.zoom.sdk;

public enum ZoomVideoSDKCanvasType {
    ZoomVideoSDKCanvasType_VideoData,
    ZoomVideoSDKCanvasType_ShareData
}
