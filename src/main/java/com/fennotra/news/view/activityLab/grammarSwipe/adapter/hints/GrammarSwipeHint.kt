/*
 * A hint sentence, the substring to frame inside it, and its frame state.
 */
package com.fennotra.news.view.activityLab.grammarSwipe.adapter.hints

data class GrammarSwipeHint(
    val hint: String,
    val textToFrame: String,
    val frameState: GrammarSwipeHintFrameState
)
