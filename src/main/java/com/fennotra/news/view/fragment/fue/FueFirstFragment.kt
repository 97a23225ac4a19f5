/*
 * Fills the shared question layout with one button per level name; a tap passes the value at the
 * same index to FueActivity.fueFirstNext, and the layout's next button is hidden.
 */
package com.fennotra.news.view.fragment.fue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.fennotra.news.R
import com.fennotra.news.view.activity.FueActivity
import com.fennotra.news.view.fragment.VoxyFragment

/** The first-use wizard's first step: the learner picks a level, which the wizard records. */
class FueFirstFragment : VoxyFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fue_question, container, false)
        root.findViewById<android.widget.TextView>(R.id.fue_question_title).setText(R.string.fue_level_question)
        val options = root.findViewById<LinearLayout>(R.id.fue_options)
        // Names and values are paired by index: both arrays must keep the same order, and values
        // needs at least as many entries as names.
        val values = resources.getStringArray(R.array.fue_level_values)
        resources.getStringArray(R.array.fue_level_names).forEachIndexed { i, name ->
            options.addView(Button(context).apply {
                text = name
                // Any host that is not a FueActivity makes this cast throw on tap.
                setOnClickListener { (activity as FueActivity).fueFirstNext(values[i]) }
            })
        }
        root.findViewById<View>(R.id.fue_next).visibility = View.GONE
        return root
    }
}
