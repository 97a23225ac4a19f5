/*
 * Lets a Zoom SDK video view be pinch-zoomed between 1x and 2x and panned while zoomed, once
 * updateZoom(true) enables it. Each touch goes first to a scale detector, whose listener sets the
 * scale and the pan limits. It then goes to a gesture detector, whose scroll handler moves the
 * view within those limits. updateZoom(false) animates the view back to unscaled and centered.
 */
package com.fennotra.news.view.meeting.session

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.view.GestureDetectorCompat
import us.zoom.sdk.ZoomVideoSDKVideoView
import kotlin.math.max
import kotlin.math.min

class ZoomableZoomVideoSDKVideoView : ZoomVideoSDKVideoView {

    companion object {

        private const val INITIAL_SCALE_FACTOR = 1f
        private const val SCALE_FACTOR_LIMIT_LOWER = 1f
        private const val SCALE_FACTOR_LIMIT_UPPER = 2f
        private const val ZOOM_OUT_DURATION = 300L
    }

    /**
     * Gates both gestures; while false, touches are still consumed but change nothing.
     */
    private var isZoomable = false
    private var scaleFactor = INITIAL_SCALE_FACTOR
    private var lastFocusX = 0f
    private var lastFocusY = 0f
    /**
     * These are set only in onScale, but scrolling is blocked until a pinch has raised scaleFactor
     * above 1 anyway.
     */
    private var translationXLimit = 0f
    private var translationYLimit = 0f

    private val scaleGestureDetector = ScaleGestureDetector(context, ScaleListener())
    private val gestureDetector = GestureDetectorCompat(context, GestureListener())

    constructor(context: Context) : super(context) {
        isClickable = true
        isFocusable = true
    }

    constructor(context: Context, isRenderTextureView: Boolean) : super(context, isRenderTextureView) {
        isClickable = true
        isFocusable = true
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isClickable = true
        isFocusable = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        isClickable = true
        isFocusable = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Always claims the event so that the detectors keep receiving the rest of the gesture.
        return true
    }

    fun updateZoom(isZoomable: Boolean) {
        this.isZoomable = isZoomable
        if (!isZoomable) {
            animate().scaleX(INITIAL_SCALE_FACTOR).scaleY(INITIAL_SCALE_FACTOR).translationX(0f).translationY(0f).setDuration(ZOOM_OUT_DURATION).start()
            scaleFactor = INITIAL_SCALE_FACTOR
        }
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (isZoomable) {
                scaleFactor *= detector.scaleFactor
                // For example, 1.5 times a detector factor of 1.6 gives 2.4, which is clamped to
                // 2.
                scaleFactor = max(SCALE_FACTOR_LIMIT_LOWER, min(scaleFactor, SCALE_FACTOR_LIMIT_UPPER))
                scaleX = scaleFactor
                scaleY = scaleFactor
                // How far the zoomed content may be panned in each direction
                translationXLimit = width * (scaleFactor - 1) / 2
                // For example, a height of 800 at scale 1.5 gives 800 * 0.5 / 2 = 200 in each
                // direction.
                translationYLimit = height * (scaleFactor - 1) / 2
                // Re-clamping matters when zooming out, because the limits shrink and a pan made
                // at a higher scale would otherwise exceed them.
                translationX = translationX.coerceIn(-translationXLimit, translationXLimit)
                translationY = translationY.coerceIn(-translationYLimit, translationYLimit)
            }
            return true
        }
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean {
            lastFocusX = event.x
            lastFocusY = event.y
            // Returning true from onDown is what lets the detector report later scroll events.
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (isZoomable && scaleFactor > 1) {
                // distanceX is the previous position minus the new one, so subtracting it moves
                // the view along with the finger.
                translationX = (translationX - distanceX).coerceIn(-translationXLimit, translationXLimit)
                translationY = (translationY - distanceY).coerceIn(-translationYLimit, translationYLimit)
            }
            return true
        }
    }
}
