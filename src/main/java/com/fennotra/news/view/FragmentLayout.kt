/*
 * Frame layout that, on attach, fills itself with a new side-navigation fragment through the
 * hosting activity's fragment manager.
 */
package com.fennotra.news.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.fennotra.news.view.fragment.SideNavFragment

class FragmentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The view must sit in an AppCompatActivity and carry an id to serve as the fragment
     * container.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (context as AppCompatActivity).supportFragmentManager
            .beginTransaction()
            .replace(id, SideNavFragment())
            .commitAllowingStateLoss()
    }
}
