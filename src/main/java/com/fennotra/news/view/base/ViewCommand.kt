package com.fennotra.news.view.base

/** Marker for a one-off command a ViewModel sends to its screen. */
interface ViewCommand
