/*
 * Base for letter cells, each exposing the TextView that displays its letter.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.View
import android.widget.TextView

sealed class LetterItemViewHolder(view: View) : SpellingItemViewHolder(view) {
    abstract val title: TextView
}
