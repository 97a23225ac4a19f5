/*
 * Shows a paywall dialog with a contact button and an OK button, both of which dismiss it; contact
 * also opens HelpActivity. When the app is cobranded, the current group's cobranding image is
 * loaded with Picasso into the image view, and its background is tinted with the cobranding color
 * and made visible. Otherwise that background view is hidden.
 */
package com.fennotra.news.view.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.squareup.picasso.Picasso
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.view.activity.HelpActivity

class VaguePaywallDialog : VoxyDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.vague_paywall, container, false)

        val activity = activity
        // The application context is cast to AppController to read the cobranding state.
        val app = activity!!.applicationContext as AppController

        val buttonContact = v.findViewById<Button>(R.id.contact)
        val buttonOK = v.findViewById<Button>(R.id.ok)
        buttonContact.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                // The dialog is dismissed before starting HelpActivity so it does not remain over
                // the help screen.
                dialog!!.dismiss()
                v.context.startActivity(Intent(v.context.applicationContext, HelpActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
        })
        buttonOK.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                dialog!!.dismiss()
            }
        })

        if (app.isCobranded) {
            val cobranding = app.currentGroup.cobranding
            var color = cobranding!!.color
            // Color.parseColor reads hex colors only with a leading '#', so a stored value such as
            // "1A2B3C" is turned into "#1A2B3C" first.
            if (color[0] != '#') {
                color = "#" + color
            }

            Picasso.get()
                    .load(cobranding.imageUrl)
                    .into(v.findViewById<ImageView>(R.id.cobrandingImage))
            // Without cobranding this view is set to GONE, so it takes no space in the layout.
            v.findViewById<View>(R.id.cobrandingImageBackground).setBackgroundColor(Color.parseColor(color))
            v.findViewById<View>(R.id.cobrandingImageBackground).visibility = View.VISIBLE
        } else {
            v.findViewById<View>(R.id.cobrandingImageBackground).visibility = View.GONE
        }

        return v
    }
}
