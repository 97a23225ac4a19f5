package com.fennotra.news.view.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

/**
 * The creation extras Fragment 1.5+ gives by default (owner and arguments), so that a view model
 * taking a SavedStateHandle gets one holding the navigation arguments; Fragment 1.4 gives none.
 */
fun Fragment.savedStateExtras(): CreationExtras = MutableCreationExtras(defaultViewModelCreationExtras).apply {
    enableSavedStateHandles()
    set(SAVED_STATE_REGISTRY_OWNER_KEY, this@savedStateExtras)
    set(VIEW_MODEL_STORE_OWNER_KEY, this@savedStateExtras)
    arguments?.let { set(DEFAULT_ARGS_KEY, it) }
}
