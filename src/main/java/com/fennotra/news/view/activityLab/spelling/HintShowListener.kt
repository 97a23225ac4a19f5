/*
 * Animator listener that makes the task hint visible as soon as its animation starts, so the hint
 * is on screen for the whole animation rather than only after it.
 */
package com.fennotra.news.view.activityLab.spelling

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.fennotra.news.databinding.LayoutSpellingMainAreaBinding
import com.fennotra.news.mixin.visible

private class HintShowListener(
    private val binding: LayoutSpellingMainAreaBinding,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        binding.sTaskHint.visible()
    }
}
