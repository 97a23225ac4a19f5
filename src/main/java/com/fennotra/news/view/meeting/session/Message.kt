/*
 * Models meeting notices that carry an icon resource and build their text from a Context.
 */
package com.fennotra.news.view.meeting.session

import android.content.Context

sealed class Message(open val icon: Int) {
    class ScreenSharing(
        private val userName: String,
        override val icon: Int,
        private val text: Int
    ) : Message(icon) {
        /**
         * The user name becomes the format argument of the string resource text.
         */
        override fun getText(context: Context): String = context.getString(text, userName)
    }

    abstract fun getText(context: Context): String
}
