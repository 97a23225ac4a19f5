// Stand-in for the Zoom Video SDK's us.zoom.sdk.ZoomVideoSDKVideoView (SDK not served): a
// FrameLayout that a video canvas would render into, with the constructors the app calls.
package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZoomVideoSDKVideoView extends FrameLayout {
    public ZoomVideoSDKVideoView(Context context) {
        super(context);
    }

    public ZoomVideoSDKVideoView(Context context, boolean isRenderTextureView) {
        super(context);
    }

    public ZoomVideoSDKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomVideoSDKVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
