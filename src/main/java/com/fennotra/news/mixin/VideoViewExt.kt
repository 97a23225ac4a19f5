package com.fennotra.news.mixin

import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import java.io.Closeable
import us.zoom.sdk.ZoomVideoSDKVideoView

/** The TextureView the video renders into: the first one among the view's descendants. */
fun ZoomVideoSDKVideoView.getTextureView(): TextureView? = findTextureView(this)

private fun findTextureView(view: View): TextureView? = when (view) {
    is TextureView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findTextureView(view.getChildAt(it)) }
    else -> null
}

/**
 * Runs [block] once, when the next frame reaches the texture. The listener already set on the
 * view keeps its calls; closing the result before the frame puts that listener back.
 */
fun TextureView.onFirstFrame(block: () -> Unit): Closeable {
    val previous = surfaceTextureListener
    val listener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            previous?.onSurfaceTextureAvailable(surface, width, height)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            previous?.onSurfaceTextureSizeChanged(surface, width, height)
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) =
            previous?.onSurfaceTextureDestroyed(surface) ?: true

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            previous?.onSurfaceTextureUpdated(surface)
            surfaceTextureListener = previous
            block()
        }
    }
    surfaceTextureListener = listener
    return Closeable { if (surfaceTextureListener === listener) surfaceTextureListener = previous }
}
