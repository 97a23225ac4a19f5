/*
 * Names the three activity lab kinds, each paired with a hyphenated string key.
 */
package com.fennotra.news.view.activities.activityLab

enum class ActivityLabType (val type : String){
    PICTURE_HUNT("picture-hunt"),
    INFO_MATCH("info-match"),
    READING_QUIZ("reading-quiz")
}
