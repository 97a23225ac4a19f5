/*
 * Holds the string resource id of one people-list section header.
 */
package com.fennotra.news.view.meeting.people.header

import androidx.annotation.StringRes

internal data class Header(
    @StringRes val headerRes: Int,
)
