// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// One stream of one user (camera or share), one instance per user and type. Subscribing shows it
// in a video view (replacing what that view showed); unsubscribing clears the view.
package us.zoom.sdk;

public class ZoomVideoSDKVideoCanvas {
    private final ZoomVideoSDKCanvasType canvasType;
    private final ZoomVideoSDKVideoStatus videoStatus = new ZoomVideoSDKVideoStatus();

    ZoomVideoSDKVideoCanvas(ZoomVideoSDKCanvasType canvasType) {
        this.canvasType = canvasType;
    }

    public ZoomVideoSDKCanvasType getCanvasType() {
        return canvasType;
    }

    public ZoomVideoSDKVideoStatus getVideoStatus() {
        return videoStatus;
    }

    public int subscribe(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoAspect aspect,
                         ZoomVideoSDKVideoResolution resolution) {
        if (view == null) return ZoomVideoSDK.WRONG_USAGE;
        view.canvas = this;
        return ZoomVideoSDK.SUCCESS;
    }

    public int unSubscribe(ZoomVideoSDKVideoView view) {
        if (view == null || view.canvas != this) return ZoomVideoSDK.WRONG_USAGE;
        view.canvas = null;
        return ZoomVideoSDK.SUCCESS;
    }
}
