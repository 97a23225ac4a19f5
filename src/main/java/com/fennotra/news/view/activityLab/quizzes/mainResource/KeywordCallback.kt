/*
 * Lets a parent fragment receive a clicked keyword and whether its sound should play.
 */
package com.fennotra.news.view.activityLab.quizzes.mainResource

import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword

interface KeywordCallback {
    fun onKeywordClicked(keyword: ActivityLabKeyword, shouldPlaySound: Boolean)
}
