package com.fennotra.news.view.widget.recyclerView

/**
 * A selectable value that also carries whether it may be selected and its State.
 */
data class SelectableWithStateItem<out T>(
    val value: T,
    val isSelected: Boolean,
    val isSelectable: Boolean,
    val state: State
)
