/*
 * Builds an AlertDialog whose whole content is one custom inflated layout. The constructor
 * inflates that layout, hands it to setView and keeps references to its title, message, icon and
 * divider views. The overridden title, message and icon setters write into those views instead of
 * the base builder, the color setters style them, and all of them return the builder for chaining.
 * Extra content goes into the layout's customPanel frame. show() hides the title area when the
 * title is blank and hides the icon when none was set, so every setter must run before show().
 */
package com.evvalio.zxmt.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalio.zxmt.R;

/**
 * Jia dialog builder.
 */
public class JiaDialogBuilder extends AlertDialog.Builder {
    /**
     * Root of the inflated layout; later lookups for customPanel and topPanel search under it.
     */
    private View mDialogView;
    private ImageView mIcon;
    private View mDivider;
    private TextView mTitle;
    private TextView mMessage;

    /**
     * setView runs here so that every dialog from this builder uses the inflated layout. The four
     * lookups assume the layout has views with these ids, and the casts fail if their types
     * differ.
     */
    public JiaDialogBuilder(Context context) {
        super(context);
        mDialogView = View.inflate(context, R.layout.jia_dialog_layout, null);
        setView(mDialogView);
        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        mMessage = (TextView) mDialogView.findViewById(R.id.message);
        mIcon = (ImageView) mDialogView.findViewById(R.id.icon);
        mDivider = mDialogView.findViewById(R.id.titleDivider);
    }

    /**
     * 设置分割线的颜色
     *
     * @param resId int
     * @return JiaDialogBuilder 实例
     */
    public JiaDialogBuilder setDividerColor(@ColorRes int resId) {
        // ContextCompat.getColor turns the resource id into an ARGB int through the builder's own
        // context.
        mDivider.setBackgroundColor(ContextCompat.getColor(getContext(), resId));
        return this;
    }

    /**
     * 设置分割线的颜色
     *
     * @param colorStr 颜色值着主要是类似#ccc
     * @return JiaDialogBuilder 实例
     */
    public JiaDialogBuilder setDividerColor(String colorStr) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a bad
        // value fails here rather than when the dialog is shown.
        mDivider.setBackgroundColor(Color.parseColor(colorStr));
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        // Text goes only into the layout's title view and the base builder's title stays unset, so
        // show() can judge from this view alone whether to hide the title area.
        mTitle.setText(titleId);
        return this;
    }

    @Override
    public JiaDialogBuilder setTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * 设置标题颜色
     *
     * @param resId int
     * @return JiaDialogBuilder 实例
     */
    public JiaDialogBuilder setTitleColor(@ColorRes int resId) {
        mTitle.setTextColor(ContextCompat.getColor(getContext(), resId));
        return this;
    }

    /**
     * 设置标题颜色
     *
     * @param colorStr 颜色值着主要是类似#ccc
     * @return JiaDialogBuilder 实例
     */
    public JiaDialogBuilder setTitleColor(String colorStr) {
        mTitle.setTextColor(Color.parseColor(colorStr));
        return this;
    }

    /**
     * 设置文字颜色
     *
     * @param resId int
     * @return JiaDialogBuilder 实例
     */
    public JiaDialogBuilder setMessageColor(@ColorRes int resId) {
        mMessage.setTextColor(ContextCompat.getColor(getContext(), resId));
        return this;
    }

    /**
     * 设置文字颜色
     *
     * @param colorStr 颜色值着主要是类似#ccc
     * @return JiaDialogBuilder 实例
     */
    public JiaDialogBuilder setMessageColor(String colorStr) {
        mMessage.setTextColor(Color.parseColor(colorStr));
        return this;
    }

    @Override
    public JiaDialogBuilder setMessage(int messageId) {
        mMessage.setText(messageId);
        return this;
    }

    @Override
    public JiaDialogBuilder setMessage(CharSequence message) {
        mMessage.setText(message);
        return this;
    }

    @Override
    public JiaDialogBuilder setIcon(int drawableResId) {
        // show() checks this view's drawable, so without a call here the icon view is hidden.
        mIcon.setImageResource(drawableResId);
        return this;
    }

    @Override
    public JiaDialogBuilder setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        return this;
    }

    /**
     * 获取dialog的标题
     *
     * @return TextView
     */
    public TextView getTitle() {
        // Returns the live view, so a caller's changes to it appear in the dialog.
        return mTitle;
    }

    /**
     * 获取dialog 的message
     *
     * @return TextView
     */
    public TextView getMessage() {
        return mMessage;
    }

    /**
     * 自定义contentLayout,传入resId
     *
     * @param resId   应该是包含EditText或是RecyclerView的Layout布局
     * @param context Context
     * @return JiaDialogBuilder 实例
     */
    public JiaDialogBuilder setCustomView(int resId, Context context) {
        // The layout is inflated without a parent and then appended to the customPanel
        // FrameLayout. Each call adds one more child, so repeated calls stack views on top of each
        // other.
        View contentView = View.inflate(context, resId, null);
        ((FrameLayout) mDialogView.findViewById(R.id.customPanel)).addView(contentView);
        return this;
    }

    /**
     * 自定义contentLayout,传入View
     *
     * @param view    view,应该是包含EditText或是RecyclerView的Layout布局
     * @param context Context
     * @return JiaDialogBuilder 实例
     */
    public JiaDialogBuilder setCustomView(View view, Context context) {
        // A null view is ignored. A view that already has a parent makes addView throw
        // IllegalStateException.
        if (view != null) {
            ((FrameLayout) mDialogView.findViewById(R.id.customPanel)).addView(view);
        }
        return this;
    }

    @Override
    public AlertDialog show() {
        // Blank means empty after trim, so a title made only of spaces also hides the whole
        // topPanel.
        if (TextUtils.isEmpty(mTitle.getText().toString().trim())) {
            mDialogView.findViewById(R.id.topPanel).setVisibility(View.GONE);
        }
        if (mIcon.getDrawable() == null) {
            mIcon.setVisibility(View.GONE);
        }
        return super.show();
    }
}
