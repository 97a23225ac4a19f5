/*
 * Each state a letter cell can show; every CharModel.Letter carries one.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

enum class AnswerState {
    INIT,
    CORRECT_GREEN,
    CORRECT_WHITE,
    INCORRECT_ORANGE,
    INCORRECT_RED
}
