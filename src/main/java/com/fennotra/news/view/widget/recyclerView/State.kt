package com.fennotra.news.view.widget.recyclerView

/**
 * Result shown for an item: neutral, correct or incorrect.
 */
enum class State {
    DEFAULT, CORRECT, INCORRECT
}
