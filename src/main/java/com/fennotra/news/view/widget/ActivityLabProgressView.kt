/*
 * Draws a grey track over the whole view, then a blue bar from the left edge covering the stored
 * percentage of its width.
 */
package com.fennotra.news.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import kotlin.math.roundToInt

/** A flat bar showing how far through an activity-lab task the learner is, in percent. */
class ActivityLabProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var percent = 0
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x1E, 0x5A, 0xA8) }

    /**
     * Rounded to the nearest whole percent, so 42.5 becomes 43.
     */
    fun setProgress(progressPercent: Float) = setProgress(progressPercent.roundToInt())

    fun setProgress(progressPercent: Int) {
        // Out-of-range values are clamped, so 130 draws a full bar; invalidate schedules the
        // redraw.
        percent = progressPercent.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), trackPaint)
        // With a width of 200 and percent 25, the bar ends at 50 px.
        canvas.drawRect(0f, 0f, width * percent / 100f, height.toFloat(), barPaint)
    }
}
