/*
 * Passes a clicked letter and its position to the optional listener; when the listener is null,
 * clicks are ignored.
 */
package com.fennotra.news.view.activityLab.spelling

private class AnswerLetterClickHandler(
    private val onClickListener: ((String, Int) -> Unit)?,
) : (String, Int) -> Unit {
    override fun invoke(letter: String, position: Int) {
        onClickListener?.invoke(letter, position)
    }
}
