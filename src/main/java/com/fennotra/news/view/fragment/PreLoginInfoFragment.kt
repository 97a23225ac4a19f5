/*
 * Picks, by the "KEY_PAGER_INDEX" argument, the matching entries of two parallel string arrays.
 * requireArguments throws when no arguments are set. A missing key reads as 0, which shows the
 * first page.
 */
package com.fennotra.news.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennotra.news.R

/** One page of the pre-login intro: the title and text at "KEY_PAGER_INDEX". */
class PreLoginInfoFragment : VoxyFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_prelogin_info, container, false)
        val page = requireArguments().getInt("KEY_PAGER_INDEX")
        // Both arrays need more than page entries, or the lookup throws.
        root.findViewById<TextView>(R.id.prelogin_title).text = resources.getStringArray(R.array.view_pager_titles)[page]
        root.findViewById<TextView>(R.id.prelogin_text).text = resources.getStringArray(R.array.view_pager_texts)[page]
        return root
    }
}
