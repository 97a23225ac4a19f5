// Stand-in for com.llollox.androidtoggleswitch.widgets.ToggleSwitch (library not served): a plain
// LinearLayout; the app calls none of its own members.
package com.llollox.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ToggleSwitch extends LinearLayout {
    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
