/*
 * Gives a colour a new alpha while its red, green and blue stay unchanged.
 */
package com.fennotra.news.mixin

import android.graphics.Color
import kotlin.math.roundToInt

/**
 * Example: an alpha of 128 with a factor of 0.5 becomes 64. A factor of 3 gives 384, which is
 * clamped to 255.
 */
object ColorFilterGenerator {
    /** [color] with its alpha scaled by [alphaFactor] (0..1). */
    fun adjustColorAlpha(color: Int, alphaFactor: Float): Int =
        Color.argb((Color.alpha(color) * alphaFactor).roundToInt().coerceIn(0, 255),
            Color.red(color), Color.green(color), Color.blue(color))
}
