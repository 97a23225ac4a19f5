// Stand-in for the Zoom Video SDK (a native vendor AAR, not served): written from the app's calls.
// The view a canvas renders into: a FrameLayout holding one TextureView (the render target; nothing
// is drawn here), with the constructors the app calls. It knows the canvas subscribed to it.
package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class ZoomVideoSDKVideoView extends FrameLayout {
    ZoomVideoSDKVideoCanvas canvas;

    public ZoomVideoSDKVideoView(Context context) {
        super(context);
        addRenderView();
    }

    public ZoomVideoSDKVideoView(Context context, boolean isRenderTextureView) {
        super(context);
        addRenderView();
    }

    public ZoomVideoSDKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addRenderView();
    }

    public ZoomVideoSDKVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addRenderView();
    }

    private void addRenderView() {
        addView(new TextureView(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
