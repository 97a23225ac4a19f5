/*
 * Reads the language text from a view state and returns it unchanged.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal object LanguageSelector : (MyClassDetailsViewState) -> String by {
    it.language
}
