/*
 * Reads the class focus string resource id from a view state; the id may be null.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object ClassFocusResSelector : (MyClassDetailsViewState) -> Int? by {
    it.classFocusRes
}
