package com.fennotra.news.view.widget

import android.app.Activity
import android.widget.ImageView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Loads [url] into this view; a blurred image is loaded at a tiny size and scaled up. */
fun ImageView.loadImage(url: String?, useBlur: Boolean = false, useCache: Boolean = true, cornerRadius: Int = 0) {
    var request = Glide.with(this).load(url)
        .diskCacheStrategy(if (useCache) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
        .skipMemoryCache(!useCache)
    if (useBlur) request = request.override(BLUR_SIZE, BLUR_SIZE)
    if (cornerRadius > 0) request = request.transform(RoundedCorners(cornerRadius))
    request.into(this)
}

private const val BLUR_SIZE = 24

/** Hides (or shows again) the status and navigation bars of [activity]. */
fun hideSystemBars(activity: Activity, hide: Boolean) {
    val window = activity.window
    WindowCompat.setDecorFitsSystemWindows(window, !hide)
    val controller = WindowInsetsControllerCompat(window, window.decorView)
    if (hide) {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    } else {
        controller.show(WindowInsetsCompat.Type.systemBars())
    }
}
