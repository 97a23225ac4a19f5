// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// The own camera in the session, and the rotation of the own video (nothing is captured here).
package us.zoom.sdk;

public class ZoomVideoSDKVideoHelper {
    private final ZoomVideoSDK sdk;

    ZoomVideoSDKVideoHelper(ZoomVideoSDK sdk) {
        this.sdk = sdk;
    }

    public int startVideo() {
        return sdk.changeVideo(sdk.getSession().getMySelf(), true);
    }

    public int stopVideo() {
        return sdk.changeVideo(sdk.getSession().getMySelf(), false);
    }

    /** Takes a Surface.ROTATION_* value (0 to 3). */
    public boolean rotateMyVideo(int rotation) {
        return rotation >= 0 && rotation <= 3;
    }
}
