// Stand-in for achartengine (not served): a view that holds a pie's series and renderer and draws
// it plainly, each value an arc of its share of the sum, in its renderer's colour.
package org.achartengine

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import org.achartengine.model.CategorySeries
import org.achartengine.renderer.DefaultRenderer

class GraphicalView(context: Context, val series: CategorySeries, val renderer: DefaultRenderer) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun repaint() = invalidate()

    override fun onDraw(canvas: Canvas) {
        val sum = series.values.sum()
        if (sum <= 0) return
        val side = minOf(width, height).toFloat()
        val oval = RectF((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2)
        var angle = renderer.startAngle
        series.values.forEachIndexed { i, value ->
            val sweep = (value / sum * 360).toFloat()
            paint.color = renderer.seriesRenderers.getOrNull(i)?.color ?: 0
            canvas.drawArc(oval, angle, sweep, true, paint)
            angle += sweep
        }
    }
}
