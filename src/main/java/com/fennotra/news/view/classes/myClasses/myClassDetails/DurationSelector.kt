/*
 * Reads the class duration text from a view state as a String.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object DurationSelector : (MyClassDetailsViewState) -> String by {
    it.duration
}
