/*
 * Holds one answered word's serializable result: its key, whether it was correct, total time and
 * start.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
class QuestionPerformance() {
    internal var correct: Boolean = false
    internal var word: String = ""
    internal var time: Int? = 0
    internal var start: String = ""

    /**
     * Copies key, totalTime and startTime from the word; the empty constructor keeps the defaults.
     */
    constructor(word: VoxyString, correct: Boolean) : this() {
        this.word = word.key
        this.time = word.totalTime
        this.start = word.startTime
        this.correct = correct
    }
}
