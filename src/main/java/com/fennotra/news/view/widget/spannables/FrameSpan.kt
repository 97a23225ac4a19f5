/*
 * Replaces a run of text with the same run drawn over a rounded box. getSize reserves the measured
 * text width plus padding on both sides. draw fills a box of that width from line top to bottom,
 * strokes its outline when strokeWidth is positive, then draws the text shifted right by the
 * padding. The paint passed in is shared with the surrounding text, so each colour, style and
 * stroke change is restored after use.
 */
package com.fennotra.news.view.widget.spannables

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.style.ReplacementSpan

/** Draws [text] inside a filled, optionally stroked, rounded frame. */
class FrameSpan(
    val text: String,
    val isFramed: Boolean,
    val strokeColor: Int,
    val frameColor: Int,
    val strokeWidth: Float,
    val textColor: Int,
    val padding: Int = 0,
    val cornerStyle: CornerStyle = CornerStyle.ALL,
    val cornerRadius: Float = 8f,
) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Copies the paint's metrics into fm so the span keeps the line's normal height.
        fm?.let { paint.getFontMetricsInt(it) }
        return (paint.measureText(text, start, end) + 2 * padding).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val width = paint.measureText(text, start, end) + 2 * padding
        val rect = RectF(x, top.toFloat(), x + width, bottom.toFloat())
        if (isFramed) {
            val r = cornerRadius
            // Radii go in pairs for top-left, top-right, bottom-right and bottom-left, so TOP_ONLY
            // leaves the two bottom corners square.
            val radii = if (cornerStyle == CornerStyle.TOP_ONLY) floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            else FloatArray(8) { r }
            val path = Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }
            val oldColor = paint.color
            val oldStyle = paint.style
            paint.style = Paint.Style.FILL
            paint.color = frameColor
            canvas.drawPath(path, paint)
            if (strokeWidth > 0f) {
                val oldStroke = paint.strokeWidth
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth
                paint.color = strokeColor
                canvas.drawPath(path, paint)
                paint.strokeWidth = oldStroke
            }
            paint.style = oldStyle
            paint.color = oldColor
        }
        val oldColor = paint.color
        paint.color = textColor
        // Uses the span's own text only when the passed text is null, with the same start and end.
        canvas.drawText(text ?: this.text, start, end, x + padding, y.toFloat(), paint)
        paint.color = oldColor
    }
}
