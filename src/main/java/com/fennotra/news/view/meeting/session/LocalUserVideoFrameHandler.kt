/*
 * Relays each user it receives to the view model's video frame callback.
 */
package com.fennotra.news.view.meeting.session

internal class LocalUserVideoFrameHandler(private val viewModel: SessionViewModel) : (User) -> Unit {
    override fun invoke(user: User) {
        viewModel.onVideoFrame(user)
    }
}
