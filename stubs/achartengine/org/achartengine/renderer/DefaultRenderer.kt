// Stand-in for achartengine (not served): a chart's settings and its series renderers, of which
// the pie view reads the start angle, the background and each value's colour.
package org.achartengine.renderer

class DefaultRenderer {
    val seriesRenderers = ArrayList<SimpleSeriesRenderer>()
    var startAngle = 0f
    var backgroundColor = 0
    var isZoomButtonsVisible = false
    var isDisplayValues = false
    var isZoomEnabled = true
    var isPanEnabled = true
    var isShowLegend = true
    var isShowLabels = true
    var isInScroll = false

    fun addSeriesRenderer(renderer: SimpleSeriesRenderer) {
        seriesRenderers.add(renderer)
    }
}
