package com.fennotra.news.mixin

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

/** Tints the drawable with [color] (multiplied over its own colours). */
fun Drawable.colorFilter(color: Int) {
    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
}
