/*
 * Chooses hint frame colours; DEFAULT alone builds an unframed span.
 */
package com.fennotra.news.view.activityLab.grammarSwipe.adapter.hints

enum class GrammarSwipeHintFrameState {
    DEFAULT, CORRECT, INCORRECT
}
