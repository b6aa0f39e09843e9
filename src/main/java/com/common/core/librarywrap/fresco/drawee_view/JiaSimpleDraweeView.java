/*
 * Wraps Fresco's SimpleDraweeView with setImageUrl overloads that all funnel into the
 * five-argument one. That method asks ControllerFactory for a controller built from the URL,
 * caller context, listener and target size, then installs it on the view. Shorter overloads fill
 * the missing arguments with null and 0.
 */
package com.common.core.librarywrap.fresco.drawee_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.common.core.librarywrap.fresco.controller.ControllerFactory;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class JiaSimpleDraweeView extends SimpleDraweeView {
    public JiaSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public JiaSimpleDraweeView(Context context) {
        super(context);
    }

    public JiaSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JiaSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    public void setImageUrl(String url, int width, int height) {
        setImageUrl(url, null, null, width, height);
    }

    public void setImageUrl(String url, @Nullable Object callerContext) {
        setImageUrl(url, callerContext, null, 0, 0);
    }

    public void setImageUrl(String url, @Nullable Object callerContext, @Nullable ControllerListener listener) {
        setImageUrl(url, callerContext, listener, 0, 0);
    }

    /**
     * A null or empty URL skips setController entirely, so the view keeps its current controller
     * and image. Width and height of 0 are what the shorter overloads pass when no size is given.
     */
    public void setImageUrl(String url, @Nullable Object callerContext, @Nullable ControllerListener listener, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            DraweeController controller = ControllerFactory.getDefaultController(this, url, callerContext, listener, width, height);
            setController(controller);
        }
    }
}
