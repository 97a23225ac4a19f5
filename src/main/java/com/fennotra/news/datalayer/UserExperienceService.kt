package com.fennotra.news.datalayer

import android.content.Context
import timber.log.Timber

/**
 * Synchronises a lesson's recorded activities with the server when the device is offline. The
 * player reports each finished activity at once (DataHelper.sendActivityComplete), so nothing is
 * left pending and a synchronisation only notes the call.
 */
object UserExperienceService {
    @JvmStatic fun synchronize(context: Context) = Timber.d("Nothing pending to synchronise for %s", context)
}
