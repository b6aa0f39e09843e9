package com.common.core.librarywrap.photodraweeview;

import android.view.View;

/**
 * Fires for any tap on the view, in view coordinates, including outside the image.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on the view.
     *
     * @param view
     * @param x -	The X position of the tap
     * @param y -	The Y position of the tap
     */
    void onViewTap(View view, float x, float y);
}
