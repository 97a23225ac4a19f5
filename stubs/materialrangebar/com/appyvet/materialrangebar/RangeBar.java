// Stand-in for com.appyvet.materialrangebar.RangeBar (library not served): a plain View; the app
// calls none of its own members.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RangeBar extends View {
    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
