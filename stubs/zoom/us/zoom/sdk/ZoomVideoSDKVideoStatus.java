// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// Whether a canvas's stream is on (camera on, or screen being shared).
package us.zoom.sdk;

public class ZoomVideoSDKVideoStatus {
    boolean on;

    public boolean isOn() {
        return on;
    }
}
