package com.common.core.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells whether the soft keyboard is shown, by comparing the visible part of the window with the
 * height of the root view after each layout.
 */
public class KeyboardStatusDetector {

    /**
     * Hidden part of the window, in dp, above which the keyboard counts as shown. Smaller gaps are
     * status or navigation bars.
     */
    private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

    private KeyboardVisibilityListener visibilityListener;

    private boolean keyboardVisible = false;

    /**
     * Starts watching the layouts of the view's window.
     */
    public KeyboardStatusDetector registerView(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                view.getWindowVisibleDisplayFrame(visible);
                int hiddenHeight = view.getRootView().getHeight() - visible.height();
                int threshold = (int) (KEYBOARD_MIN_HEIGHT_DP * view.getResources().getDisplayMetrics().density);
                boolean shown = hiddenHeight > threshold;
                // Only a change is reported, not every layout.
                if (shown != keyboardVisible) {
                    keyboardVisible = shown;
                    if (visibilityListener != null) {
                        visibilityListener.onVisibilityChanged(shown);
                    }
                }
            }
        });
        return this;
    }

    public void setVisibilityListener(KeyboardVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
