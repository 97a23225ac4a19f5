// Stand-in for achartengine (not served): the colour of one series value, and the flags the app sets.
package org.achartengine.renderer

open class SimpleSeriesRenderer {
    var color: Int = 0
    var isShowLegendItem = true
    var isDisplayBoundingPoints = true
}
