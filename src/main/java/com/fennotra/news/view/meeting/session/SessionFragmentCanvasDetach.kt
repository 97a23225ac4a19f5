/*
 * Builds a detach callback that passes to the view model only users whose id differs from the
 * host's.
 */
package com.fennotra.news.view.meeting.session

internal fun SessionFragment.createOnDetach(): (User) -> Unit =
{
    if (host?.id != it.id) {
        viewModel.onCanvasDetach(it)
    }
}
