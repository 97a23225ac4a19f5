package com.fennotra.news.view.widget.spannables

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.style.LineBackgroundSpan
import android.widget.TextView

/** Draws a dashed line under the characters [underlineStartPoint]..[underlineEndPoint] of [textView]'s text. */
class DashedUnderlineSpan(
    private val textView: TextView,
    private val underlineStartPoint: Int,
    private val underlineEndPoint: Int,
    private val lineColor: Int,
    private val dashWidth: Float = 6f,
    private val dashGap: Float = 6f,
    private val strokeWidth: Float = 3f,
) : LineBackgroundSpan {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashGap), 0f)
    }

    override fun drawBackground(canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int,
                                bottom: Int, text: CharSequence, lineStart: Int, lineEnd: Int, lineNumber: Int) {
        val layout = textView.layout ?: return
        val from = maxOf(underlineStartPoint, lineStart)
        val to = minOf(underlineEndPoint, lineEnd)
        if (from >= to) return
        linePaint.color = lineColor
        linePaint.strokeWidth = strokeWidth
        val y = baseline + strokeWidth * 2
        canvas.drawLine(layout.getPrimaryHorizontal(from), y, layout.getPrimaryHorizontal(to), y, linePaint)
    }
}
