package com.fennotra.news.view.learnerHome

import android.content.Context
import android.content.Intent
import com.fennotra.news.view.base.VoxyActivity

/** Where the app lands after login. */
class LearnerHomeActivity : VoxyActivity() {

    companion object {
        const val NAV_DESTINATION = "NAV_DESTINATION"
        const val CLASS_JOIN_URL = "CLASS_JOIN_URL"
        const val CLASS_ID = "CLASS_ID"
        const val IS_GROUP = "IS_GROUP"
        const val SHOULD_NAVIGATE_TO_VIDEO_MEETING = "SHOULD_NAVIGATE_TO_VIDEO_MEETING"
        const val SESSION_ENDED = "SESSION_ENDED"

        fun newInstance(context: Context) = Intent(context, LearnerHomeActivity::class.java)

        /** [sessionEnded] is true when a class session ended, false when the user left it. */
        fun createIntent(context: Context, sessionEnded: Boolean) = newInstance(context)
            .putExtra(SESSION_ENDED, sessionEnded)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
