/*
 * Inflates the spelling main view binding by passing the inflater, the optional parent and the
 * attach flag straight to the generated inflate method; with false, the view is returned without
 * being attached to the parent.
 */
package com.fennotra.news.view.activityLab.spelling

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentSpellingMainBinding

private object SpellingMainBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSpellingMainBinding {
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        FragmentSpellingMainBinding.inflate(inflater, parent, attachToParent)
}
