/*
 * Phases of the writing screen, from an empty answer to a feedback result.
 */
package com.fennotra.news.view.activityLab.writing

enum class WritingUIState {
    TASK_STARTED,
    TASK_READY_TO_SEND,
    TASK_FEEDBACK_LOADING,
    TASK_FEEDBACK_RECEIVED,
    TASK_FEEDBACK_ERROR
}
