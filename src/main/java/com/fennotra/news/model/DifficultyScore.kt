/*
 * Per-difficulty score with optional reading, grammar and listening ModalScore values.
 */
package com.fennotra.news.model

import java.io.Serializable

class DifficultyScore : Serializable {
    var reading: ModalScore? = null
    var grammar: ModalScore? = null
    var listening: ModalScore? = null
}
