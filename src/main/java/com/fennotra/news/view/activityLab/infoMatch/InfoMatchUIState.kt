/*
 * Quiz phases: answering, graded with mistakes, or graded all correct.
 */
package com.fennotra.news.view.activityLab.infoMatch

enum class InfoMatchUIState {
    TASK_STARTED,
    TASK_INCORRECT,
    TASK_CORRECT
}
