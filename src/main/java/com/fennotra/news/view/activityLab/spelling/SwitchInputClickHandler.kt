/*
 * Routes each input letter click and its position to the fragment's onInputItemClicked.
 */
package com.fennotra.news.view.activityLab.spelling

private class SwitchInputClickHandler(
    private val fragment: SpellingMainFragment,
) : (String, Int) -> Unit {
    override fun invoke(letter: String, position: Int) {
        fragment.onInputItemClicked(letter, position)
    }
}
