/*
 * Returns a lambda that, each time it runs, reports the given host to the fragment's own view
 * model.
 */
package com.fennotra.news.view.meeting.session

internal fun SessionFragment.createVideoFrame(host :
                                              User) = {
    viewModel.onVideoFrame(host)
}
