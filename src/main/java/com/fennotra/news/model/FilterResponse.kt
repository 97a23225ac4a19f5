/*
 * Holds an optional array of Tutor objects under the tutors field.
 */
package com.fennotra.news.model

import com.fennotra.news.model.tutoring.Tutor

class FilterResponse() {
    var tutors: Array<Tutor>? = null
}
