package com.fennotra.news.view.activityLab.resourceDialog.adapter

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R

class CopyrightsViewHolder(private val view: View): RecyclerView.ViewHolder(view) {
    /**
     * requireViewById throws when the holder is built if the inflated layout lacks any of these
     * IDs.
     */
    private val title = view.requireViewById<TextView>(R.id.title)
    private val copyright = view.requireViewById<TextView>(R.id.copyright)
    private val link = view.requireViewById<WebView>(R.id.link)
    
    fun bind(copyrightItem: CopyrightItem) {
        title.text = view.context.getString(copyrightItem.title)
        // Copyright text containing markup is rendered in the web view instead of the text view
        val isHtml = ".*<[^>]+>.*".toRegex(RegexOption.DOT_MATCHES_ALL).matches(copyrightItem.copyright)
        if (isHtml) {
            link.loadData(copyrightItem.copyright, "text/html", "UTF-8")
        }

        // An HTML entry passes an empty argument to the formatted string, because the web view
        // shows its text.
        copyright.text = view.context.getString(R.string.resource_dialog_copyright,
            if(isHtml) "" else copyrightItem.copyright)
    }
}
