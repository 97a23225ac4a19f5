// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// How a canvas fits its view.
package us.zoom.sdk;

public enum ZoomVideoSDKVideoAspect {
    ZoomVideoSDKVideoAspect_PanAndScan
}
