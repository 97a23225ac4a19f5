package com.fennotra.news.view.base

/** Marker for the state a screen renders from its ViewModel. */
interface ViewState
