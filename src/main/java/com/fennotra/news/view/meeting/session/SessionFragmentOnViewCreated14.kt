/*
 * Passes the given flag straight back as its result.
 */
package com.fennotra.news.view.meeting.session

internal

suspend fun SessionFragment.onViewCreated14(
    it: Boolean,
    user: User
):
        Boolean {
    return it
}
