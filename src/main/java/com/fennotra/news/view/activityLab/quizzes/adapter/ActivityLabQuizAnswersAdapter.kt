package com.fennotra.news.view.activityLab.quizzes.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

/**
 * ActivityLabQuizAnswersAdapter is an adapter class for the RecyclerView that displays
 * the list of answers options for the ActivityLab quiz.
 * It extends the ListAdapter class and provides the necessary functionality to bind data to the views
 * and handle item views' click events to selected and display correct/incorrect feedback of the answer.
 *
 * @param context The context of the activity or fragment.
 * @param onClickListener A function to handle item clicks.
 *
 * @see ActivityLabQuizAnswerViewHolder
 */
class ActivityLabQuizAnswersAdapter(
    private val context: Context,
    private val onClickListener: (String) -> Unit,
) : ListAdapter<SelectableWithStateItem<String>, ActivityLabQuizAnswerViewHolder>(
    ActivityLabQuizCallback(),
) {

    /**
     * Creates a ViewHolder instance for the current item view.
     *
     * @param parent The ViewGroup parent of the ViewHolder.
     * @param viewType The view type of the new View.
     * @return The new ViewHolder instance.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ActivityLabQuizAnswerViewHolder {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the view itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_activity_lab_quiz_answer, parent, false)

        return ActivityLabQuizAnswerViewHolder(view)
    }

    /**
     * Binds the appropriate answer data to the ViewHolder based on its position.
     *
     * @param holder The ViewHolder to bind the data to.
     * @param position The index of the item in the list.
     */
    override fun onBindViewHolder(holder: ActivityLabQuizAnswerViewHolder, position: Int) {
        // The same adapter-level callback goes to every holder. Whether a tap fires it is decided
        // in the holder.
        holder.bind(getItem(position), onClickListener)
    }

    /**
     * Both checks use equals, so any change to an item, such as its selection or state, makes
     * DiffUtil treat it as a different item. It is removed and reinserted rather than updated in
     * place. Equal entries in the list count as the same item.
     */
    private class ActivityLabQuizCallback : DiffUtil.ItemCallback<SelectableWithStateItem<String>>() {
        override fun areItemsTheSame(
            oldItem: SelectableWithStateItem<String>,
            newItem: SelectableWithStateItem<String>,
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: SelectableWithStateItem<String>,
            newItem: SelectableWithStateItem<String>,
        ): Boolean = oldItem == newItem
    }
}
