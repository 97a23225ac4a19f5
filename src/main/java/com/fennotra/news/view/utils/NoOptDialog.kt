package com.fennotra.news.view.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.fennotra.news.R

/** A dialog with no way on: [messageRes] and a link to the organization's support [url] (hidden when blank). */
fun showNoOptDialog(activity: Activity, inflater: LayoutInflater, url: String, @StringRes messageRes: Int) {
    val view = inflater.inflate(R.layout.no_opt_dialog, null)
    view.findViewById<TextView>(R.id.vNoOptMessage)!!.setText(messageRes)
    view.findViewById<TextView>(R.id.vNoOptSupport)!!.apply {
        visibility = if (url.isNotBlank()) View.VISIBLE else View.GONE
        setOnClickListener { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
    }
    AlertDialog.Builder(activity).setView(view).setCancelable(false).show()
}
