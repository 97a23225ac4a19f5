/*
 * Selection helpers for SelectableWithStateItem lists, where selecting a value also stamps its
 * State and isSelectable. New items start unselected, selectable and DEFAULT. Each change returns
 * a new list.
 */
@file:JvmName("SelectableWithStateItemKt")

package com.fennotra.news.view.widget.recyclerView

fun <T> List<T>.toSelectableWithStateItems(): List<SelectableWithStateItem<T>> =
    map { SelectableWithStateItem(it, false, true, State.DEFAULT) }

fun <T> List<SelectableWithStateItem<T>>.toSelectedValues(): List<T> {
    return filter { it.isSelected }.map { it.value }
}

fun <T> List<SelectableWithStateItem<T>>.toCorrectValues(): List<T> {
    // mapNotNull drops null values, so CORRECT entries holding null are left out.
    return filter { it.state == State.CORRECT }.mapNotNull { it.value }
}

/**
 * Matched entries take the given state and isSelectable, while unmatched entries keep theirs. No
 * selection is ever cleared here.
 */
fun <T> List<SelectableWithStateItem<T>>.setSelections(
    items: List<T>,
    state: State,
    isSelectable: Boolean = true
): List<SelectableWithStateItem<T>> {
    val answers = toMutableList()
    for (i in answers.indices) {
        if (items.contains(answers[i].value)) {
            answers[i] = answers[i].copy(
                isSelected = true,
                isSelectable = isSelectable,
                state = state
            )
        }
    }
    return answers
}

fun <T> List<SelectableWithStateItem<T>>.setSelection(
    item: T,
    state: State = State.DEFAULT,
    isSelectable: Boolean = true
): List<SelectableWithStateItem<T>> {
    return setSelections(listOf(item), state, isSelectable)
}
