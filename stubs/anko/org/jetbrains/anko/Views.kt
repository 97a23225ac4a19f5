// Stand-in for Anko's view properties (org.jetbrains.anko:anko-sdk27 is not served): only the
// backgroundColor and textColor the pronunciation screen sets.
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
