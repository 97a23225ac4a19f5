/*
 * Lists the learner home screens that a navigation extra can point to.
 */
package com.fennotra.news.view.utils.navigation

enum class LearnerHomeNavDestination {
    MY_CLASSES,
    PRIVATE_CLASSES,
    PROFILE
}
