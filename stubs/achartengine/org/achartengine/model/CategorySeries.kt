// Stand-in for achartengine (not served): a category series holds the values it is given, in order.
package org.achartengine.model

class CategorySeries(val title: String) {
    val values = ArrayList<Double>()

    fun add(value: Double) {
        values.add(value)
    }
}
