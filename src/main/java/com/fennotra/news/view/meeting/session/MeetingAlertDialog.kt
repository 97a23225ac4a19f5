/*
 * Shows a two-button alert built from constructor strings and optional callbacks. The strings and
 * callbacks are held until onCreate runs. onCreate inflates the layout and fills in the title and
 * message. It then wires each button to run its callback, if there is one, and close the dialog.
 */
package com.fennotra.news.view.meeting.session

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.fennotra.news.R

/**
 * Every text defaults to empty, so an omitted argument blanks that view rather than leaving the
 * layout's own text.
 */
class MeetingAlertDialog(
    context: Context,
    private val titleText: String = "",
    private val messageText: String = "",
    private val positiveText: String = "",
    private val negativeText: String = "",
    private val onPositiveClick: (() -> Unit)? = null,
    private val onNegativeClick: (() -> Unit)? = null
) : Dialog(context) {

    /**
     * Both are set in onCreate, so touching them before the dialog is created throws.
     */
    private lateinit var tvPositive: TextView
    private lateinit var tvNegative: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_meeting_alert)
        // Transparent background so the layout's own shape shows
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        findViewById<TextView>(R.id.tvTitle).text = titleText
        findViewById<TextView>(R.id.tvMessage).text = messageText

        tvPositive = findViewById(R.id.tvPositive)
        tvNegative = findViewById(R.id.tvNegative)

        tvPositive.apply {
            text = positiveText
            // The callback runs before dismiss; a null callback makes the button only close the
            // dialog.
            setOnClickListener {
                onPositiveClick?.invoke()
                dismiss()
            }
        }

        tvNegative.apply {
            text = negativeText
            setOnClickListener {
                onNegativeClick?.invoke()
                dismiss()
            }
        }
    }
}
