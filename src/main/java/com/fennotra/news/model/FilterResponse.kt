package com.fennotra.news.model

class FilterResponse() {
    /**
     * Null unless populated; treat null like an empty tutor list.
     */
    var tutors: Array<Tutor>? = null
}
