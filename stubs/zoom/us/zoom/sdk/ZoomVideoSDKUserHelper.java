// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// Passed to the user join/leave/host callbacks; the app calls nothing on it.
package us.zoom.sdk;

public class ZoomVideoSDKUserHelper {
    ZoomVideoSDKUserHelper() {
    }
}
