package com.common.core.librarywrap.photodraweeview;

/**
 * Raw gesture callbacks; onScaleEnd closes a pinch sequence started by onScale calls.
 */
public interface OnScaleDragGestureListener {

    /**
     * Callback for when the user drags the image.
     *
     * @param dx    -	The change in the x position of the drag
     * @param dy    -	The change in the y position of the drag
     */
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
