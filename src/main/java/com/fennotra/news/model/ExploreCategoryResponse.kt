/*
 * Holds the explore list of lessons, which is null when it is not set.
 */
package com.fennotra.news.model

class ExploreCategoryResponse() {
    var explore: List<Lesson>? = null
}
