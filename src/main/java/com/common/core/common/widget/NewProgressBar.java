/*
 * ProgressBar that gives its indeterminate drawable the library's green color in every
 * constructor, so bars made in code and from layouts look the same. SRC_IN keeps the drawable's
 * shape and alpha but replaces its color.
 */
package com.common.core.common.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.common.core.R;

public class NewProgressBar extends ProgressBar {
    public NewProgressBar(Context context) {
        super(context);
        tintColor();
    }

    public NewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tintColor();
    }

    public NewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tintColor();
    }
    /**
     * Only the indeterminate drawable is tinted; a determinate progress drawable keeps its own
     * color.
     */
    private void tintColor() {
        getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),R.color.color_green_7cb3), PorterDuff.Mode.SRC_IN);
    }

}
