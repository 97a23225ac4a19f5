/*
 * Lists writing examples as title-and-image rows and reports the tapped example through the
 * listener given at construction. Being a ListAdapter, it diffs each submitted list with
 * ExampleCallback instead of being told which rows changed.
 */
package com.fennotra.news.view.activityLab.writing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.datalayer.activityLab.model.writing.WritingExample

class WritingExamplesAdapter(
    val context: Context,
    private val listener: (WritingExample) -> Unit,
) : ListAdapter<WritingExample, WritingExamplesAdapter.WritingExampleViewHolder>(
    ExampleCallback(),
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WritingExampleViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_writing_example, parent, false)
        return WritingExampleViewHolder(view)
    }

    override fun onBindViewHolder(holder: WritingExampleViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inner so bind can use the adapter's context for Glide and its listener. requireViewById
     * throws if the row layout lacks either id.
     */
    inner class WritingExampleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.requireViewById(R.id.exampleTitle)
        private val image: ImageView = view.requireViewById(R.id.exampleImage)

        fun bind(example: WritingExample) {
            title.text = example.title
            Glide.with(context).load(example.imageUrl).fitCenter().into(image)
            // Set on every bind, so a recycled row always reports the example it currently shows.
            itemView.setOnClickListener { listener(example) }
        }
    }

    class ExampleCallback : DiffUtil.ItemCallback<WritingExample>() {
        /**
         * Rows are matched by title, so two examples with the same title are treated as the same
         * item when lists are diffed.
         */
        override fun areItemsTheSame(
            oldItem: WritingExample,
            newItem: WritingExample,
        ) = oldItem.title == newItem.title

        override fun areContentsTheSame(
            oldItem: WritingExample,
            newItem: WritingExample,
        ) = oldItem == newItem
    }
}
