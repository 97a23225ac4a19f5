/*
 * Pairs a value with a flag saying whether it is selected.
 */
package com.fennotra.news.view.widget.recyclerView

data class SelectableItem<out T>(val value: T, val isSelected: Boolean)
