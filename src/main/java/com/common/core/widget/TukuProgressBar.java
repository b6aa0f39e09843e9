/*
 * ProgressBar subclass that only forwards each of the four standard view constructors to its
 * parent, so it inflates from layouts and code exactly like a plain ProgressBar.
 */
package com.common.core.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TukuProgressBar extends ProgressBar {

    public TukuProgressBar(Context context) {
        super(context);
    }

    public TukuProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TukuProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument parent constructor exists only from Lollipop on, so this constructor must
     * not be called on older Android versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TukuProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
