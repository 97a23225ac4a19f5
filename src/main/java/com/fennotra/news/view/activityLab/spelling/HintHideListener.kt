/*
 * Animator listener that calls gone on the task hint once its animation ends, pairing with the
 * show listener that makes the hint visible when an animation starts.
 */
package com.fennotra.news.view.activityLab.spelling

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.fennotra.news.databinding.LayoutSpellingMainAreaBinding
import com.fennotra.news.mixin.gone

private class HintHideListener(
    private val binding: LayoutSpellingMainAreaBinding,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        binding.sTaskHint.gone()
    }
}
