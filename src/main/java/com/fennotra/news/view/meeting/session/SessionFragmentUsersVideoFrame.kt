/*
 * Returns a callback that forwards each user it receives to the supplied view model's
 * onVideoFrame.
 */
package com.fennotra.news.view.meeting.session

internal fun SessionFragment.createOnFrame(viewModel: SessionViewModel): (User) -> Unit =
    {
        viewModel.onVideoFrame(it)
    }
