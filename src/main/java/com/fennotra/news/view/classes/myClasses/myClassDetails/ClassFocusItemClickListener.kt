/*
 * Handles a tap on an entry in the class focus dropdown: an option's label is written into the
 * chosen-focus field and its focus is reported to the fragment's view model, while a header
 * changes nothing.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.widget.AutoCompleteTextView
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding
import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem

internal class ClassFocusItemClickListener(
    private val binding: FragmentMyClassDetailsBinding,
    private val fragment: MyClassDetailsFragment,
) : (ClassFocusItem) -> Unit {
    override fun invoke(item: ClassFocusItem) {
        when (item) {
            is ClassFocusItem.ClassFocusOption -> {
                (binding.classFocusLayout.chosenFocus.editText as AutoCompleteTextView).setText(
                    fragment.getString(item.classFocus.stringRes),
                    false,
                )
                fragment.viewModel.onFocusClick(item.classFocus)
            }
            is ClassFocusItem.ClassFocusHeader -> {
                // do nothing, it is a header
            }
        }
        // Runs after either branch, so tapping a header also closes the dropdown.
        binding.classFocusLayout.chooseFocusMenu.dismissDropDown()
    }
}
