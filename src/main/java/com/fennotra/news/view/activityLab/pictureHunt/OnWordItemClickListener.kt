/*
 * Callback that receives a clicked word item's nullable audio URL and its view.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.view.View

interface OnWordItemClickListener {
    fun onItemClick(audioUrl: String?, view: View)
}
