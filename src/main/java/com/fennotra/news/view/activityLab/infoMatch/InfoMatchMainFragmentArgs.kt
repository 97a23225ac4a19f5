/*
 * Carries InfoMatchMainFragment's ActivityLabData argument to and from a Bundle under the key
 * "data".
 */
package com.fennotra.news.view.activityLab.infoMatch

import android.os.Bundle
import androidx.navigation.NavArgs
import com.fennotra.news.view.activityLab.model.ActivityLabData

/** The one argument of InfoMatchMainFragment, the fetched lab, under "data". */
data class InfoMatchMainFragmentArgs(val data: ActivityLabData) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("data", data) }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): InfoMatchMainFragmentArgs = InfoMatchMainFragmentArgs(
            bundle.getSerializable("data") as ActivityLabData?
                ?: throw IllegalArgumentException("Required argument \"data\" is missing or null")
        )
    }
}
