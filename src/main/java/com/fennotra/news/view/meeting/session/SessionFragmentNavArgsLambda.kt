package com.fennotra.news.view.meeting.session

import androidx.fragment.app.Fragment

/**
 * Supplies the arguments this [Fragment] was navigated with, failing when it has none.
 */
public fun Fragment.getSessionFragmentNavArgsLambda() =
    { arguments ?: throw IllegalStateException("Fragment $this has null arguments") }
