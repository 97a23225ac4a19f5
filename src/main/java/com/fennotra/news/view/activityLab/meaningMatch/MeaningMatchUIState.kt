/*
 * Steps of each keyword round, which the view reads through uiState.
 */
package com.fennotra.news.view.activityLab.meaningMatch

enum class MeaningMatchUIState {
	TASK_STARTED,
	TASK_INCORRECT,
	TASK_CORRECT,
	TASK_SOLVED
}
