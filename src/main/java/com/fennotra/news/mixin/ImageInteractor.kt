package com.fennotra.news.mixin

import android.widget.ImageView
import com.fennotra.news.view.widget.loadImage

/** The older screens' picture loading: a URL into a view, as the current screens load theirs. */
object ImageInteractor {
    fun setImage(url: String?, view: ImageView, useCache: Boolean) = view.loadImage(url, useCache = useCache)
}
