/*
 * Shows a row of CharModel items (spaces, letters and empty cells) in a RecyclerView, giving each
 * letter answer state its own view holder class. getItemViewType maps each item, and for letters
 * its AnswerState, to one of the view type constants, and onCreateViewHolder turns that constant
 * back into a holder. onBindViewHolder then binds the item and passes both callbacks to the holder
 * along with the position. New lists are diffed first by id and then by full equality, so a letter
 * whose state changes keeps its identity but gets a different view type.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class SpellingLetterAdapter(
    private val onClickListener: (letter: String, position: Int) -> Unit,
    private val onLongClickListener: (view: View, value: String, position: Int) -> Unit
) : ListAdapter<CharModel, SpellingItemViewHolder>(LetterItemsCallback()) {

    companion object {
        const val VIEW_TYPE_SPACE = 1
        const val VIEW_TYPE_LETTER_INIT = 2
        const val VIEW_TYPE_LETTER_CORRECT_GREEN = 3
        const val VIEW_TYPE_LETTER_CORRECT_WHITE = 4
        const val VIEW_TYPE_LETTER_INCORRECT_ORANGE = 5
        const val VIEW_TYPE_LETTER_INCORRECT_RED = 6
        const val VIEW_TYPE_EMPTY = 7
    }

    override fun getItemViewType(position: Int): Int {
        // The cast below is needed because the when subject is currentList[position] itself, not a
        // bound variable, so no smart cast applies.
        return when (currentList[position]) {
            is CharModel.Space -> VIEW_TYPE_SPACE
            is CharModel.Letter -> when ((currentList[position] as CharModel.Letter).state) {
                AnswerState.INIT -> VIEW_TYPE_LETTER_INIT
                AnswerState.CORRECT_GREEN -> VIEW_TYPE_LETTER_CORRECT_GREEN
                AnswerState.CORRECT_WHITE -> VIEW_TYPE_LETTER_CORRECT_WHITE
                AnswerState.INCORRECT_ORANGE -> VIEW_TYPE_LETTER_INCORRECT_ORANGE
                else -> VIEW_TYPE_LETTER_INCORRECT_RED
            }
            is CharModel.Empty -> VIEW_TYPE_EMPTY
        }
    }

    /**
     * Only letters have text; spaces and empty cells give null.
     */
    fun getItemValue(position: Int): String? {
        return when (val item = currentList[position]) {
            is CharModel.Space -> null
            is CharModel.Letter -> item.value
            is CharModel.Empty -> null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpellingItemViewHolder {
        return when (viewType) {
            VIEW_TYPE_SPACE -> SpaceItemViewHolder(parent)
            VIEW_TYPE_LETTER_INIT -> LetterInitItemViewHolder( parent)
            VIEW_TYPE_LETTER_CORRECT_GREEN -> CorrectGreenItemViewHolder(parent)
            VIEW_TYPE_LETTER_CORRECT_WHITE -> CorrectWhiteItemViewHolder(parent)
            VIEW_TYPE_LETTER_INCORRECT_ORANGE -> IncorrectOrangeItemViewHolder( parent)
            VIEW_TYPE_LETTER_INCORRECT_RED -> IncorrectRedItemViewHolder(parent)
            VIEW_TYPE_EMPTY -> EmptyItemViewHolder(parent)
            else -> EmptyItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: SpellingItemViewHolder, position: Int) {
        val item = currentList[position]
        holder.bind(item)
        // Listeners get the position captured when this holder was bound.
        holder.bindListeners(position, onClickListener, onLongClickListener)
    }

    private class LetterItemsCallback : DiffUtil.ItemCallback<CharModel>() {
        override fun areItemsTheSame(oldItem: CharModel, newItem: CharModel): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Equality decides whether DiffUtil rebinds an item with the same id, so a changed state
         * triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: CharModel, newItem: CharModel): Boolean {
            return oldItem == newItem
        }
    }
}
