/*
 * DrawerLayout variant that leaves back key events unhandled and handles touches only while the
 * right-hand drawer is open.
 */
package com.evvalio.zxmt.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class BackEnabledNavigationDrawer extends DrawerLayout {
    public BackEnabledNavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackEnabledNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEnabledNavigationDrawer(Context context) {
        super(context);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning false bypasses DrawerLayout's own back handling, which would close an open
        // drawer, and reports the key as unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyUp(keyCode, event);

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    public boolean onTouchEvent(MotionEvent ev) {
        // While the right drawer is closed, this view consumes no touch events itself;
        // onInterceptTouchEvent is not overridden and still runs.
        if (isDrawerOpen(Gravity.RIGHT)) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }
}
