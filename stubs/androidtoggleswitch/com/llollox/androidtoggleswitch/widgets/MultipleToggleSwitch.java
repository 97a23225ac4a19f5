// Stand-in for com.llollox.androidtoggleswitch.widgets.MultipleToggleSwitch (library not served): a plain
// LinearLayout; the app calls none of its own members.
package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MultipleToggleSwitch extends LinearLayout {
    public MultipleToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
