/*
 * Reads the new class focus string resource id from a view state; it may be null.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object NewClassFocusResSelector : (MyClassDetailsViewState) -> Int? by {
    it.newClassFocusRes
}
