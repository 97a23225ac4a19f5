/*
 * Returns a callback that hands each received notification list to the given adapter through
 * submitList.
 */
package com.fennotra.news.view.meeting.session

import com.fennotra.news.view.meeting.session.notification.Notification
import com.fennotra.news.view.meeting.session.notification.NotificationsAdapter

internal fun SessionFragment.onViewCreated19(
     adapter :
 NotificationsAdapter
 ): (List<Notification>) -> Unit {
     return {
         adapter.submitList(it)
     }
}
