/*
 * Draws a circle of the given colour filling the shorter side of its bounds, with white text
 * centred on it. The constructor is private, so Builder.buildRound is how one is made.
 */
package com.fennotra.news.view.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A filled circle with centred text, like the initials avatar on the profile. */
class TextDrawable private constructor(private val text: String, color: Int) : Drawable() {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    class Builder {
        fun buildRound(text: String, color: Int) = TextDrawable(text, color)
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val r = minOf(b.width(), b.height()) / 2f
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r, fill)
        // The text size follows the radius, so the label scales with the drawable.
        textPaint.textSize = r
        // Ascent is negative, so subtracting half of ascent + descent moves the baseline down
        // until the glyphs sit vertically centred.
        canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Only the circle is filtered; the text stays white.
        fill.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
