/*
 * Pushes a new list of selectable focus entries into the adapter of the focus dropdown menu.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.databinding.FragmentMyClassDetailsBinding
import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusAdapter
import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem
import com.fennotra.news.view.widget.recyclerView.SelectableItem

internal class ClassFocusAdapterUpdater(
    private val binding: FragmentMyClassDetailsBinding,
) : (List<SelectableItem<ClassFocusItem>>) -> Unit by {
    (binding.classFocusLayout.chooseFocusMenu.adapter as ClassFocusAdapter).updateItems(it)
}
