/*
 * Sets the message view from the "KEY_MESSAGE" argument. With no arguments, or no such key, the
 * text is null and the view stays empty.
 */
package com.fennotra.news.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fennotra.news.R

/** The older screens' loading dialog: a spinner beside the message given under "KEY_MESSAGE". */
class VoxyProgressDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_progress, container, false)
        root.findViewById<TextView>(R.id.progress_message).text = arguments?.getString("KEY_MESSAGE")
        return root
    }
}
