/*
 * Forwarding drawable that draws the wrapped image and then its tags on top. Each tag's anchor is
 * given in percent of the image's intrinsic size. draw and onClick both map that anchor through
 * the innermost forwarding drawable's transform, so drawing and hit testing agree. As an
 * AnimationTag observer, it invalidates itself on each frame while it has tags.
 */
package com.common.core.librarywrap.fresco.tags;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ForwardingDrawable;

import java.util.Observable;
import java.util.Observer;

public class TagDrawable extends ForwardingDrawable implements Observer {
    private DrawTag[] tags;
    private Matrix matrix = new Matrix();
    private final Resources resources;
    private boolean isShowTags = true;

    public TagDrawable(Drawable drawable, Tag[] tags, Resources resources) {
        super(drawable);
        this.resources = resources;
        if (tags != null && tags.length > 0) {
            this.tags = new DrawTag[tags.length];
            for (int i = 0; i < tags.length; i++) {
                this.tags[i] = new DrawTag(tags[i], this.resources);
            }
        }
        // Same descent as in JiaTagDraweeView; the cast below expects the wrapped drawable to be a
        // ForwardingDrawable.
        while (drawable instanceof ForwardingDrawable && ((ForwardingDrawable)drawable).getCurrent() instanceof ForwardingDrawable){
            drawable = ((ForwardingDrawable)drawable).getCurrent();
        }
        lastDrawable = (ForwardingDrawable) drawable;
    }

    public void setTags(Tag[] tags) {
        // Null or empty input clears the tags and redraws without them.
        if (tags == null || tags.length == 0) {
            this.tags = null;
            invalidateSelf();
            return;
        }
        this.tags = new DrawTag[tags.length];
        for (int i = 0; i < tags.length; i++) {
            this.tags[i] = new DrawTag(tags[i], resources);
        }
        invalidateSelf();
    }

    private Matrix invertMatrix = new Matrix();
    private ForwardingDrawable lastDrawable;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(!isShowTags){
            return;
        }
        int imageW = getIntrinsicWidth();
        int imageH = getIntrinsicHeight();
        if (imageW <= 0 || imageH <= 0 || tags == null || tags.length == 0) {
            return;
        }
        if (lastDrawable != null) {
            matrix.reset();
            lastDrawable.getTransform(matrix);
        }
        for (DrawTag tag : tags) {
            // Example: a tag at x 25, y 50 on an 800x600 image gives (200, 300) before the
            // transform; integer division truncates.
            float[] point = new float[]{tag.getX() * imageW / 100, tag.getY() * imageH / 100};
            matrix.mapPoints(point);
            RectF rect = new RectF();
            tag.getRect(rect);
            // A label that would overrun the right edge flips to face left, and it stays flipped
            // until setTags rebuilds the DrawTags.
            if (point[0] + rect.right > getBounds().width()) {
                tag.setRight(false);
            }
            int count = canvas.save();
            canvas.translate(point[0], point[1]);
            tag.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    public Tag onClick(float xf, float yf) {
        int imageW = getIntrinsicWidth();
        int imageH = getIntrinsicHeight();
        if (imageW <= 0 || imageH <= 0 || tags == null || tags.length == 0) {
            return null;
        }
        if (lastDrawable != null) {
            lastDrawable.getTransform(matrix);
        }
        for (DrawTag tag : tags) {
            float[] point = new float[]{tag.getX() * imageW / 100, tag.getY() * imageH / 100};
            matrix.mapPoints(point);
            RectF rect = new RectF();
            tag.getRect(rect);
            // The tap is taken relative to the anchor and tested against the tag's possibly
            // mirrored rectangle; the first tag in array order that contains it wins.
            if (rect.contains((int) (xf - point[0]), (int) (yf - point[1]))) {
                return tag.getTag();
            }
        }
        return null;
    }

    @Override
    public void update(Observable observable, Object o) {
        // Without tags, a frame causes no redraw.
        if (tags != null && tags.length > 0) {
            invalidateSelf();
        }
    }

    public void setShowTags(boolean isShowTags) {
        this.isShowTags = isShowTags;
        // Hiding also leaves the animation loop, which stops once no observer remains.
        if (this.isShowTags) {
            AnimationTag.getInstance().addObserver(this);
        } else {
            AnimationTag.getInstance().deleteObserver(this);
        }
        invalidateSelf();
    }


    public boolean isShowTags() {
        return isShowTags;
    }
}
