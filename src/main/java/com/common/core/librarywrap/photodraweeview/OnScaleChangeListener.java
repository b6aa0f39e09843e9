package com.common.core.librarywrap.photodraweeview;

/**
 * The factor is relative to the previous scale. For example, 1.1 followed by 1.1 gives a total of
 * 1.21.
 */
public interface OnScaleChangeListener {

    /**
     * A callback to receive scale changes.
     *
     * @param scaleFactor The amount to scale the previous scale by, multiply this with the
     *                    previous value to get the current value.
     * @param focusX      The x value of the pixel coordinates within the view around which the scale is focused.
     * @param focusY      The y value of the pixel coordinates within the view around which the scale is focused.
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
