/*
 * Holds an optional array of assessments, which stays null when it is not set.
 */
package com.fennotra.news.model

class AssessmentResponse() {
    var assessments: Array<Assessment>? = null
}
