/*
 * Shows the loading screen when given true and hides it when given false, passing an empty
 * callback to the hide call.
 */
package com.fennotra.news.view.activityLab.spelling

import com.fennotra.news.databinding.FragmentSpellingMainBinding

private class LoadingVisibilityHandler(
    private val binding: FragmentSpellingMainBinding,
) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        if (isLoading)
            binding.loadingSendProgress.showLoadingScreen()
        else
            binding.loadingSendProgress.hideLoadingScreen {}
    }
}
