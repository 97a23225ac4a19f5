/*
 * Returns the fragment's arguments on each call and throws IllegalStateException when they are
 * null, for example before any arguments are set.
 */
package com.fennotra.news.view.activityLab.spelling

import android.os.Bundle
import androidx.fragment.app.Fragment

private class NavArgsBundleProvider(
    private val fragment: Fragment,
) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
}
