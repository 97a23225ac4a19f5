/*
 * Shows a string resource in the chosen-focus field; passing false to setText tells the
 * AutoCompleteTextView not to filter its suggestions for the new text.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import android.widget.AutoCompleteTextView
import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class ChosenFocusTextBinder(
    private val binding: FragmentMyClassDetailsBinding,
    private val fragment: MyClassDetailsFragment,
) : (Int) -> Unit by {
    (binding.classFocusLayout.chosenFocus.editText as AutoCompleteTextView).setText(
        fragment.getString(it),
        false,
    )
}
