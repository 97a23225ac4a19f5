// Stand-in for achartengine (not served): builds the pie view that the app asks for.
package org.achartengine

import android.content.Context
import org.achartengine.model.CategorySeries
import org.achartengine.renderer.DefaultRenderer

object ChartFactory {
    @JvmStatic fun getPieChartView(context: Context, series: CategorySeries, renderer: DefaultRenderer) =
        GraphicalView(context, series, renderer)
}
