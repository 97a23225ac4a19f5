/*
 * Serializable record of a proficiency, goal and interest lists, and a version number.
 */
package com.fennotra.news.model

import java.io.Serializable

class FueLevel : Serializable {

    var proficiency: String? = null
    var goals: ArrayList<String>? = null
    var version: Int = 0
    var interests: ArrayList<String>? = null

}
