// Stand-in for ViewBindingPropertyDelegate (com.github.kirich1409, not served here): the no-op
// onViewDestroyed callback.
package by.kirich1409.viewbindingdelegate.internal

fun <T> emptyVbCallback(): (T) -> Unit = {}
