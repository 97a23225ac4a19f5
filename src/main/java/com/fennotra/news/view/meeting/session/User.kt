/*
 * Immutable participant snapshot; UsersAdapter matches rows by id and compares every field, so any
 * change refreshes that row.
 */
package com.fennotra.news.view.meeting.session

import us.zoom.sdk.ZoomVideoSDKVideoCanvas

data class User(
    val id: String,
    val name: String,
    val muted: Boolean,
    val talking: Boolean,
    val videoStream: ZoomVideoSDKVideoCanvas,
    val camera: Boolean,
    val initials: String,
    val local: Boolean,
    val signal: Int,
    val hand: Boolean = false,
    val loading: Boolean = true,
)
