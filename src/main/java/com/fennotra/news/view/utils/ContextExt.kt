package com.fennotra.news.view.utils

import android.content.Context
import android.view.View

/** True when the current locale lays text out right-to-left. */
fun Context.isRTL(): Boolean = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
