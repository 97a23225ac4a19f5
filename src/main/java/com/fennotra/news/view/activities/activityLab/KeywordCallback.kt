/*
 * Receives a clicked activity lab keyword together with a flag saying whether a sound should play.
 */
package com.fennotra.news.view.activities.activityLab

import com.fennotra.news.model.ActivityLabKeyword

interface KeywordCallback {
    fun onKeywordClicked(
		activityLabKeyword: ActivityLabKeyword,
		shouldPlaySound: Boolean,
	)
}
