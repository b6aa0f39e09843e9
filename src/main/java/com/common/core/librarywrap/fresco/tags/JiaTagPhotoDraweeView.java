package com.common.core.librarywrap.fresco.tags;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.common.core.librarywrap.photodraweeview.OnPhotoTapListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

/**
 * A JiaTagDraweeView that also reports single taps on the picture to an OnPhotoTapListener, as
 * ratios of the displayed image's width and height. Taps outside the image are ignored, and a
 * tap that hits a tag is consumed by JiaTagDraweeView before it gets here.
 */
public class JiaTagPhotoDraweeView extends JiaTagDraweeView {
    private GestureDetector photoTapDetector;
    private OnPhotoTapListener onPhotoTapListener;
    private final RectF imageBounds = new RectF();
    private final Matrix transform = new Matrix();

    public JiaTagPhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public JiaTagPhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JiaTagPhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public JiaTagPhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    private void init() {
        photoTapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Keeps the rest of the gesture coming to this view.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onPhotoTapListener == null) {
                    return false;
                }
                // The displayed image's bounds in view coordinates, after its scale type and the
                // view-level transform.
                getHierarchy().getActualImageBounds(imageBounds);
                getTransform(transform);
                transform.mapRect(imageBounds);
                if (!imageBounds.contains(e.getX(), e.getY())) {
                    return false;
                }
                float x = (e.getX() - imageBounds.left) / imageBounds.width();
                float y = (e.getY() - imageBounds.top) / imageBounds.height();
                onPhotoTapListener.onPhotoTap(JiaTagPhotoDraweeView.this, x, y);
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = photoTapDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }
}
