/*
 * Pairs the user with the connecting flag, in that order, so a caller receives them as one value.
 */
package com.fennotra.news.view.meeting.session

internal


suspend fun SessionFragment.onViewCreated20(
user: User,
    isConnectingNow: Boolean
): Pair<User, Boolean> {
    return Pair(
        user,
        isConnectingNow
    )
}
