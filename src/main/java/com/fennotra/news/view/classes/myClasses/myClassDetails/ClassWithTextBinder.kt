/*
 * Looks up the string resource in the pair's second value, fills it with the teacher name from the
 * first value, and shows the result in the class-with view.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.databinding.FragmentMyClassDetailsBinding

internal class ClassWithTextBinder(
    private val binding: FragmentMyClassDetailsBinding,
    private val fragment: MyClassDetailsFragment,
) : (Pair<String, Int>) -> Unit by {
    binding.classWith.text = fragment.getString(it.second, it.first)
}
