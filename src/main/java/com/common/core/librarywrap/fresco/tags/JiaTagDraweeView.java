/*
 * Image view that overlays clickable, animated tags on its loaded image. setTags uses reflection
 * to reach Fresco's private holder, hierarchy and fade drawable. It swaps the actual-image layer
 * for a TagDrawable wrapping it and registers that drawable with AnimationTag for per-frame
 * redraws. Taps go through a GestureDetector, are mapped back into the drawable's coordinates and
 * passed to TagDrawable.onClick; a hit is reported to OnTagClickListener. Attach and detach add
 * the drawable to and remove it from the animation loop.
 */
package com.common.core.librarywrap.fresco.tags;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.common.core.librarywrap.fresco.drawee_view.JiaSimpleDraweeView;
import com.facebook.drawee.drawable.DrawableUtils;
import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.DraweeView;

import java.lang.reflect.Field;

public class JiaTagDraweeView extends JiaSimpleDraweeView {
    public JiaTagDraweeView(Context context) {
        super(context);
        init();
    }

    public JiaTagDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JiaTagDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public JiaTagDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    /**
     * Run from every constructor because dispatchTouchEvent uses the detector unconditionally.
     */
    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Both drawables are set by setTags, so before that call taps are left to the
                // view.
                if (mActualDrawable == null) {
                    return false;
                }
                if (!tagDrawable.isShowTags()) {
                    return false;
                }
                RectF bounds = new RectF();
                ((ForwardingDrawable) mActualDrawable).getTransformedBounds(bounds);
                Matrix matrix = new Matrix();
                getTransform(matrix);
                matrix.mapRect(bounds);
                if (bounds.contains(e.getX(), e.getY())) {
                    float[] point = new float[]{e.getX(), e.getY()};
                    // The inverse brings the tap back into the drawable's space, where TagDrawable
                    // lays out its tags.
                    Matrix inverse = new Matrix();
                    matrix.invert(inverse);
                    inverse.mapPoints(point);
                    inverse.reset();
                    Tag tag = tagDrawable.onClick(point[0], point[1]);
                    if (tag != null) {
                        if (listener != null) {
                            listener.onClick(getContext(), tag);
                        }
                        return true;
                    }
                }
                return super.onSingleTapUp(e);
            }
        });
    }

    private GestureDetector gestureDetector;

    private OnTagClickListener listener;

    public interface OnTagClickListener {
        void onClick(Context context, Tag tag);
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super is skipped for any event the detector reports as handled, such as the up event of
        // a tap that hit a tag.
        return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    private Matrix matrix = new Matrix();

    @Override
    protected void onDraw(Canvas canvas) {
        getTransform(matrix);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the animation frames that detaching stopped.
        if (tagDrawable != null && tagDrawable.isShowTags()) {
            AnimationTag.getInstance().addObserver(tagDrawable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If this was the last observer, AnimationTag's frame loop stops.
        AnimationTag.getInstance().deleteObserver(tagDrawable);
    }

    private Drawable mActualDrawable;
    private TagDrawable tagDrawable;

    public void setTags(Tag[] tags) {
        // A controller must exist first, because the hierarchy's layers are read below.
        if (getController() == null) {
            throw new NullPointerException("please set Controller or url first!");
        }
        try {
            // The reflection walks from the holder to its hierarchy, to that hierarchy's fade
            // drawable and actual-image index, and then to the fade drawable's layer array. A
            // missing field ends in an exception that is only printed, and no tags appear.
            Field mDraweeHolderField = DraweeView.class.getDeclaredField("mDraweeHolder");
            mDraweeHolderField.setAccessible(true);
            DraweeHolder draweeHolder = (DraweeHolder) mDraweeHolderField.get(this);
            Field mHierarchyField = DraweeHolder.class.getDeclaredField("mHierarchy");
            mHierarchyField.setAccessible(true);
            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) mHierarchyField.get(draweeHolder);
            Field mActualImageIndexField = GenericDraweeHierarchy.class.getDeclaredField("mActualImageIndex");
            mActualImageIndexField.setAccessible(true);
            int mActualImageIndex = mActualImageIndexField.getInt(hierarchy);
            Field mFadeDrawableField = GenericDraweeHierarchy.class.getDeclaredField("mFadeDrawable");
            mFadeDrawableField.setAccessible(true);
            FadeDrawable mFadeDrawable = (FadeDrawable) mFadeDrawableField.get(hierarchy);
            Field mLayersField = FadeDrawable.class.getDeclaredField("mLayers");
            mLayersField.setAccessible(true);
            Drawable[] mLayers = (Drawable[]) mLayersField.get(mFadeDrawable);
            Drawable mActualImageSettableDrawable = mLayers[mActualImageIndex];
            mActualDrawable = mLayers[mActualImageIndex];
            // Stops at the last forwarding wrapper whose current drawable is no longer a
            // forwarding drawable; its bounds locate the image for hit tests.
            while (mActualDrawable instanceof ForwardingDrawable && ((ForwardingDrawable)mActualDrawable).getCurrent() instanceof ForwardingDrawable){
                mActualDrawable = ((ForwardingDrawable)mActualDrawable).getCurrent();
            }
            // A repeated setTags finds the wrapper already in the layer and only replaces its
            // tags, so wrappers never stack.
            if (mActualImageSettableDrawable instanceof TagDrawable) {
                tagDrawable = (TagDrawable) mActualImageSettableDrawable;
            } else {
                tagDrawable = new TagDrawable(mActualImageSettableDrawable, tags, getResources());
                mLayers[mActualImageIndex] = tagDrawable;
                // The layer's bounds were handed out before this wrapper took its place.
                tagDrawable.setBounds(mActualImageSettableDrawable.getBounds());
                // The fade drawable becomes the wrapper's callback, so invalidateSelf from
                // animation frames reaches the view.
                DrawableUtils.setCallbacks(tagDrawable, mFadeDrawable, mFadeDrawable);
            }
            tagDrawable.setTags(tags);
            // Observable skips duplicates, so repeated calls register the drawable only once.
            AnimationTag.getInstance().addObserver(tagDrawable);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overridable hook for the view-space transform of the image; the base view resets it to
     * identity.
     */
    protected void getTransform(Matrix matrix) {
        matrix.reset();
    }

    /**
     * Requires setTags to have run, since both methods delegate to the TagDrawable it creates.
     */
    public void setIsShowTags(boolean isShowTags) {
        tagDrawable.setShowTags(isShowTags);
    }

    public boolean isShowTags() {
        return tagDrawable.isShowTags();
    }
}
