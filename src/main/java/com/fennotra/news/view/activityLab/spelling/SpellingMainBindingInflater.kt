package com.fennotra.news.view.activityLab.spelling

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fennotra.news.databinding.FragmentSpellingMainBinding

private object SpellingMainBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSpellingMainBinding {
    /**
     * Passes the inflater, the optional parent and the attach-to-parent flag through unchanged.
     */
    override operator fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean) =
        FragmentSpellingMainBinding.inflate(p1, p2, p3)
}
