/*
 * Forwards a user's canvas detach to the session view model, except for the user whose id matches
 * the host's.
 */
package com.fennotra.news.view.meeting.session

internal class LocalUserCanvasDetachHandler(private val sessionFragment: SessionFragment) : (User) -> Unit {
    override fun invoke(user: User) {
        // The host's canvas stays attached
        if (sessionFragment.host?.id != user.id) {
            sessionFragment.viewModel.onCanvasDetach(user)
        }
    }
}
