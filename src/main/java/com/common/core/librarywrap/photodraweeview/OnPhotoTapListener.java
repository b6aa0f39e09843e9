package com.common.core.librarywrap.photodraweeview;

import android.view.View;

/**
 * Unlike OnViewTapListener, coordinates here are relative to the image rather than pixels of the
 * view.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only receive a callback if
     * the user taps on the actual photo, tapping on 'whitespace' will be ignored.
     *
     * @param view
     * @param x -	The X position of the tap, as a ratio of the image's width
     * @param y -	The Y position of the tap, as a ratio of the image's width
     */
    void onPhotoTap(View view, float x, float y);
}
