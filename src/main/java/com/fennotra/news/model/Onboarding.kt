/*
 * Onboarding data: a version number plus interest and goal lists that start empty.
 */
package com.fennotra.news.model

class Onboarding{
    var version : Int = 0
    var interests : ArrayList<FueInterestElement>
    var goals : ArrayList<FueGoalElement>
    init {
        interests = ArrayList()
        goals = ArrayList()
    }
}
