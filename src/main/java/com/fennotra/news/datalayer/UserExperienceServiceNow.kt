package com.fennotra.news.datalayer

import android.content.Context

/** The online form of [UserExperienceService], run when the device has a network. */
object UserExperienceServiceNow {
    @JvmStatic fun synchronize(context: Context) = UserExperienceService.synchronize(context)
}
