/*
 * Opens a class meeting from an Activity. When joinOnUrl is true and a classId is given, it
 * launches MeetingActivity if Zoom classes are enabled in the cache manager, and otherwise the
 * web-view meeting screen. In every other case, including a null joinOnUrl, the URL is opened
 * through an ACTION_VIEW intent.
 */
package com.fennotra.news.mixin

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.fennotra.news.view.meeting.MeetingActivity
import com.fennotra.news.view.webViewMeeting.MeetingWebViewActivity

fun Activity.joinMeeting(joinOnUrl: Boolean? = false, url: String, isGroup: Boolean = true, classId: String?, canJoin: Boolean = true) {
    if (joinOnUrl == true && classId != null) {
        val intent = if (Interactors.cacheManager.isZoomClassesEnabled())
            // On this path the url argument is ignored, and the meeting is identified by classId
            // and isGroup.
            MeetingActivity.getIntent(this, isGroup, classId, canJoin)
        else
            MeetingWebViewActivity.createIntent(this, url)
        this.startActivity(intent)
    } else {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
