/*
 * Holds one nullable ActivityConfig per activity, each property named as the JSON key it is read
 * from; an activity the response leaves out stays null. Being Serializable, the whole response
 * with its nested levels can be stored and read back as one object.
 */
package com.fennotra.news.model

import java.io.Serializable

/** The per-activity configuration (difficulty levels, disabled panes), kept whole in the cache. */
class ActivityConfigResponse : Serializable {
    var wordmatch: ActivityConfig? = null
    var quizzes: ActivityConfig? = null
    var flashcard: ActivityConfig? = null
    var missingwords: ActivityConfig? = null
    var quiz: ActivityConfig? = null
    var memorygame: ActivityConfig? = null
    var sentencejumble: ActivityConfig? = null
    var wordscramble: ActivityConfig? = null
    var audiowordmatch: ActivityConfig? = null
    var listeningcomprehension: ActivityConfig? = null
    var bubblegame: ActivityConfig? = null
    var timestampquizAdvanced: ActivityConfig? = null
    var imagetagger: ActivityConfig? = null
}
