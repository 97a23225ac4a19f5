/*
 * Helpers for lists of SelectableItem that return a new list instead of editing the receiver.
 * Values are compared with ==. toggleSelection and indexOfValue act on the first match only, while
 * setSelections marks every match.
 */
@file:JvmName("SelectableItemKt")

package com.fennotra.news.view.widget.recyclerView

fun <T> List<T>.toSelectableItems(): List<SelectableItem<T>> = map { SelectableItem(it, false) }

fun <T> List<SelectableItem<T>>.toSelectedValues(): List<T> {
    return filter { it.isSelected }.map { it.value }
}

fun <T> List<SelectableItem<T>>.findFirstSelected(): SelectableItem<T>? {
    return firstOrNull { it.isSelected }
}

fun <T> List<SelectableItem<T>>.indexOfValue(item: T): Int{
    return indexOfFirst {
        it.value == item
    }
}

/**
 * Flips only the first entry equal to item; toggling B in [A selected, B] gives [A selected, B
 * selected]. An absent item returns the receiver itself.
 */
fun <T> List<SelectableItem<T>>.toggleSelection(item: T): List<SelectableItem<T>> {
    val itemIndex = indexOfFirst {
        it.value == item
    }
    if (itemIndex < 0) return this
    val answers = toMutableList()
    answers[itemIndex] = answers[itemIndex].copy(
        isSelected = !answers[itemIndex].isSelected
    )
    return answers
}

/**
 * Only adds selections: entries already selected stay selected even if missing from items, so call
 * clearSelections first to replace a selection.
 */
fun <T> List<SelectableItem<T>>.setSelections(items: List<T>): List<SelectableItem<T>> {
    val answers = toMutableList()
    for (i in answers.indices) {
        if (items.contains(answers[i].value)) {
            answers[i] = answers[i].copy(
                isSelected = true
            )
        }
    }
    return answers
}

fun <T> List<SelectableItem<T>>.setSelection(item: T): List<SelectableItem<T>> {
    return setSelections(listOf(item))
}

fun <T> List<SelectableItem<T>>.clearSelections(): List<SelectableItem<T>> {
    return map {
        SelectableItem(it.value,false)
    }
}

fun <T, R> List<SelectableItem<T>>.mapValues(transform: (T) -> R): List<SelectableItem<R>> {
    return map {
        SelectableItem(
            value = transform(it.value),
            isSelected = it.isSelected
        )
    }
}
