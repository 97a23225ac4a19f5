/*
 * Hands each spelling view command to the fragment's handleViewCommand, with one call per command.
 */
package com.fennotra.news.view.activityLab.spelling

private class ViewCommandHandler(
    private val fragment: SpellingMainFragment,
) : (SpellingMainViewCommand) -> Unit {
    override fun invoke(command: SpellingMainViewCommand) {
        fragment.handleViewCommand(command)
    }
}
