package com.fennotra.news.view.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** Base of the current fragments; a layout given here is inflated by Fragment itself. */
open class VoxyFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId)
