/*
 * Lists the stages of a spelling task: started, two incorrect stages, correct, answer shown and
 * solved.
 */
package com.fennotra.news.view.activityLab.spelling

enum class SpellingUIState {
    TASK_STARTED,
    TASK_INCORRECT_ORANGE,
    TASK_INCORRECT_RED,
    TASK_CORRECT,
    SEE_ANSWER,
    TASK_SOLVED,
}
