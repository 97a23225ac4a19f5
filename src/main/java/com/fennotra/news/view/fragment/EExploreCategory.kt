/*
 * Explore categories, each paired with the lowercase key held in stringValue.
 */
package com.fennotra.news.view.fragment

enum class EExploreCategory(val stringValue: String) {

    ALL_LESSONS("all"), POPULAR("popular"), READ("read"),
    LISTEN("listen"), CONVERSE("converse"), IMAGES("view"),
    DOWNLOADED("cached"), VIDEOS("watch")
}
