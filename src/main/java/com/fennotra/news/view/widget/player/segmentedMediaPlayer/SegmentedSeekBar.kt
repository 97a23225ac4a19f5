/*
 * Draws the seek bar itself. A rounded track comes first, then a fill up to the current progress,
 * a line at each segment end except the last, and the current thumb on top. All positions scale
 * progress against max into the width left after padding on both sides. Setting segments triggers
 * a redraw. With no segments or a max of 0, nothing at all is drawn. SegmentedMediaPlayerView sets
 * the segments, max, progress and thumb.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.fennotra.news.R
import com.fennotra.news.mixin.getDpToPx
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment

/**
 * Replaces the default seek bar drawing with a rounded track, a progress fill, segment separators
 * and the bar's current thumb.
 */
class SegmentedSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    var segments: List<PlayerSegment> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    private val thumbSize = getDpToPx(20)
    /**
     * Half a thumb plus 4dp on each side keeps the thumb inside the view at 0 and at max.
     */
    private val padding = thumbSize / 2 + getDpToPx(4)

    private val trackPaint = Paint().apply {
        color = context.getColor(R.color.neutral_light)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val progressPaint = Paint().apply {
        color = context.getColor(R.color.focus_regular)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val separatorPaint = Paint().apply {
        color = context.getColor(R.color.neutral_darker)
        strokeWidth = 6f
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val thumbDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_player_thumb)

    init {
        // The player's thumb until updateThumb sets another; drawThumb draws whichever is set.
        thumb = thumbDrawable
    }

    override fun onDraw(canvas: Canvas) {
        // Returning early also skips super.onDraw, and it avoids scaling by a zero max.
        if (segments.isEmpty() || max == 0) {
            return
        }

        val availableWidth = width - padding * 2
        // The track is inset 14dp from top and bottom, so it is thinner than the thumb.
        val top = getDpToPx(14).toFloat()
        val bottom = (height - getDpToPx(14)).toFloat()
        val cornerRadius = getDpToPx(8).toFloat()

        canvas.drawRoundRect(padding.toFloat(), top, padding + availableWidth.toFloat(), bottom, cornerRadius, cornerRadius, trackPaint)

        // Example: width 300 and padding 40 leave 220, so progress 30 of max 120 gives 40 + 0.25 *
        // 220 = 95.
        val progressRight = padding + (progress / max.toFloat()) * availableWidth
        canvas.drawRoundRect(padding.toFloat(), top, progressRight, bottom, cornerRadius, cornerRadius, progressPaint)

        // Separators between segments; none after the last one
        for (i in 0..segments.size - 2) {
            // With one segment the range 0..-1 is empty, so no line is drawn. Ends are scaled like
            // progress, so an end equal to max would fall on the track's right edge.
            val segment = segments[i]
            val endX = padding + (segment.end / max.toFloat()) * availableWidth
            canvas.drawLine(endX, top, endX, bottom, separatorPaint)
        }

        drawThumb(canvas)
    }

    private fun drawThumb(canvas: Canvas) {
        // With no thumb set, only the track, fill and separators appear.
        val currentThumb = thumb ?: return

        val availableWidth = width - padding * 2
        val progressX = padding + (progress / max.toFloat()) * availableWidth
        // Centres a thumbSize-wide thumb on the progress point over the middle half of the height.
        val thumbLeft = (progressX - thumbSize / 2).toInt()
        val thumbTop = height / 4
        val thumbRight = (progressX + thumbSize / 2).toInt()
        val thumbBottom = height - height / 4

        // Bounds are reset on every draw because the thumb moves with progress, and a thumb
        // swapped in by updateThumb has none yet.
        currentThumb.setBounds(thumbLeft, thumbTop, thumbRight, thumbBottom)
        currentThumb.draw(canvas)
    }
}
