/*
 * Maps a spelling screen state to its isLoading flag.
 */
package com.fennotra.news.view.activityLab.spelling

private object LoadingStateSelector : (SpellingMainViewState) -> Boolean {
    override operator fun invoke(state: SpellingMainViewState): Boolean = state.isLoading
}
