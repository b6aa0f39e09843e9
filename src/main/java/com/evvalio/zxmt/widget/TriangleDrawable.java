/*
 * Draws a filled triangle whose size comes from its constructor and whose turn is set from outside
 * through setSlidingProgress. Each call to setSlidingProgress stores the value and asks for a
 * redraw. draw then rebuilds the shape from the current bounds and rotates the canvas by 180 times
 * that progress around the bounds' centre. Alpha and colour filter go to the single shared Paint.
 */
package com.evvalio.zxmt.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled triangle pointing down, the icon of the filter tabs. It follows the drawer: the
 * sliding progress turns it until it points up when the drawer is fully open.
 */
public class TriangleDrawable extends Drawable implements TrianglesLayout.ToggleDrawableAction {
    private static final int COLOR = 0xFF666666;

    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Expected to lie between 0 and 1. At 0 the triangle is drawn as built, pointing down; at 0.5
     * it is turned 90 degrees; at 1 it points up.
     */
    private float slidingProgress;

    public TriangleDrawable(int width, int height) {
        this.width = width;
        this.height = height;
        paint.setColor(COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The path is rebuilt on every draw, so a change of bounds takes effect without any other
        // call.
        path.reset();
        path.moveTo(bounds.left, bounds.top);
        path.lineTo(bounds.right, bounds.top);
        path.lineTo(bounds.exactCenterX(), bounds.bottom);
        path.close();
        // save and restore keep the rotation from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.rotate(180 * slidingProgress, bounds.exactCenterX(), bounds.exactCenterY());
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public void setSlidingProgress(float progress) {
        slidingProgress = progress;
        invalidateSelf();
    }

    @Override
    public float getSlidingProgress() {
        return slidingProgress;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The area outside the triangle stays transparent, so the drawable is never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
