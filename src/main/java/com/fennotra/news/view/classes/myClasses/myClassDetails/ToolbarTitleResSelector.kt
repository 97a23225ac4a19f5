package com.fennotra.news.view.classes.myClasses.myClassDetails

/**
 * This is nullable, so a state may carry no toolbar title resource.
 */
internal object ToolbarTitleResSelector : (MyClassDetailsViewState) -> Int? by {
    it.toolbarTitleRes
}
