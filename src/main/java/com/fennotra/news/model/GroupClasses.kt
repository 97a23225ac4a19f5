package com.fennotra.news.model

/**
 * Response model includes a list of group classes
 */
class GroupClasses {
    /**
     * Starts empty, so a response without "results" yields no classes rather than null.
     */
    val results: List<GroupClass> = ArrayList()
}
