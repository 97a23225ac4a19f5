// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// Whether the own camera is on when joining.
package us.zoom.sdk;

public class ZoomVideoSDKVideoOption {
    public boolean localVideoOn;
}
