package com.fennotra.news.view.base

import androidx.lifecycle.ViewModel

/** The base of the catalog's view models that publish their results as LiveData (VMResult). */
open class VoxyViewModel : ViewModel()
