/*
 * Turns SDK commands into hand-raise updates and lowers the hand of any active speaker who is
 * talking. Both paths use the same callback, with the user, a raised flag and an optional user id.
 */
package com.fennotra.news.view.meeting.listener

import com.google.gson.Gson
import com.fennotra.news.view.meeting.session.ZoomHandModel
import us.zoom.internal.SimpleZoomVideoSDKDelegate
import us.zoom.sdk.ZoomVideoSDKAudioHelper
import us.zoom.sdk.ZoomVideoSDKUser

class RaiseHandListener(private val onHandRaised: (ZoomVideoSDKUser, Boolean, String?) -> Unit) :
    SimpleZoomVideoSDKDelegate() {

    override fun onCommandReceived(sender: ZoomVideoSDKUser, strCmd: String) {
        val bytes = strCmd.toByteArray(Charsets.UTF_8)

        val model: ZoomHandModel = try {
            val json = String(bytes, Charsets.UTF_8)
            Gson().fromJson(json, ZoomHandModel::class.java)
        } catch (e: Exception) {
            // A command that Gson cannot parse into the model is dropped without calling the
            // callback.
            return
        }
        onHandRaised(sender, model.isRaised(), model.userId)
    }

    override fun onUserActiveAudioChanged(
        audioHelper: ZoomVideoSDKAudioHelper, list: MutableList<ZoomVideoSDKUser>
    ) {
        // Talking users are reported with false and a null id, so their hands are treated as
        // lowered.
        list.filter { it.audioStatus.isTalking }.forEach { user ->
            onHandRaised(user, false, null)
        }
        // The list is emptied after use, so it holds no users when this returns.
        list.clear()
    }
}
