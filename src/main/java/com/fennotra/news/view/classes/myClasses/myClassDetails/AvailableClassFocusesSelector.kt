/*
 * Pulls the list of selectable class focus entries out of a view state, as a function object built
 * by delegating to a lambda.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem
import com.fennotra.news.view.widget.recyclerView.SelectableItem

internal object AvailableClassFocusesSelector : (MyClassDetailsViewState) -> List<SelectableItem<ClassFocusItem>> by {
    it.availableClassFocuses
}
