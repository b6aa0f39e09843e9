/*
 * Builds an AlertDialog whose title, icon, message, divider and optional custom content all live
 * in one inflated layout, which is set as the dialog's view instead of the platform's own title
 * and message areas. The constructor inflates that layout and caches its child views. The
 * overridden setters write straight into those views. show() then hides the title panel and the
 * icon if they were left empty, and hands off to the base builder. It makes these visibility
 * choices once, so set content before calling show().
 */
package com.common.core.common.widget.dialog;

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

import com.common.core.R;

public class JiaDialogBuilder extends AlertDialog.Builder {

    private View mDialogView;
    private TextView mTitle;
    private TextView mMessage;
    private ImageView mIcon;
    private View mDivider;

    public JiaDialogBuilder(Context context){
        super(context);

        // With a null root, the layout is not attached to a parent here. setView must run before
        // create or show so that the base builder embeds it.
        mDialogView =View.inflate(context, R.layout.jia_dialog_layout, null);
        setView(mDialogView);

        // Each id must exist in the layout, because the setters use these cached views without
        // null checks.
        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        mMessage = (TextView) mDialogView.findViewById(R.id.message);
        mIcon = (ImageView) mDialogView.findViewById(R.id.icon);
        mDivider = mDialogView.findViewById(R.id.titleDivider);

    }

    public JiaDialogBuilder setDividerColor(@ColorRes int colorID) {
        mDivider.setBackgroundColor(ContextCompat.getColor(getContext(),colorID));
        return this;
    }

    public JiaDialogBuilder setDividerColor(String colorString) {
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException for any string it cannot parse.
        mDivider.setBackgroundColor(Color.parseColor(colorString));
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        mTitle.setText(titleId);
        return this;
    }

    @Override
    public JiaDialogBuilder setTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public JiaDialogBuilder setTitleColor(@ColorRes int colorID) {
        mTitle.setTextColor(ContextCompat.getColor(getContext(),colorID));
        return this;
    }

    public JiaDialogBuilder setTitleColor(String colorString) {
        mTitle.setTextColor(Color.parseColor(colorString));
        return this;
    }

    public JiaDialogBuilder setMessageColor(@ColorRes int colorID) {
        mMessage.setTextColor(ContextCompat.getColor(getContext(),colorID));
        return this;
    }

    public JiaDialogBuilder setMessageColor(String colorString) {
        mMessage.setTextColor(Color.parseColor(colorString));
        return this;
    }

    @Override
    public JiaDialogBuilder setMessage(int textResId) {
        mMessage.setText(textResId);
        return this;
    }

    @Override
    public JiaDialogBuilder setMessage(CharSequence message) {
        mMessage.setText(message);
        return this;
    }

    @Override
    public JiaDialogBuilder setIcon(int drawableResId) {
        mIcon.setImageResource(drawableResId);
        return this;
    }

    @Override
    public JiaDialogBuilder setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        return this;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public TextView getMessage() {
        return mMessage;
    }

    /**
     * Each call inflates a new view and adds it to the custom panel, so two calls stack both views
     * in the FrameLayout instead of replacing the first.
     */
    public JiaDialogBuilder setCustomView(int resId ,Context context) {
        View customView = View.inflate(context, resId, null);
        FrameLayout customPanel = (FrameLayout) mDialogView.findViewById(R.id.customPanel);
        customPanel.addView(customView);

        return this;
    }

    public JiaDialogBuilder setCustomView(View customView ,Context context) {
        if(customView != null) {
            FrameLayout customPanel = (FrameLayout) mDialogView.findViewById(R.id.customPanel);
            customPanel.addView(customView);
        }

        return this;
    }

    @Override
    public AlertDialog show() {

        // A title made only of whitespace counts as empty: " " trims to "", so the whole top panel
        // is hidden, not just the title text.
        if(TextUtils.isEmpty(mTitle.getText().toString().trim())) {
            mDialogView.findViewById(R.id.topPanel).setVisibility(View.GONE);
        }

        // Only the icon view is hidden here, so a dialog with a title but no icon keeps its title
        // panel.
        if(mIcon.getDrawable() == null) {
            mIcon.setVisibility(View.GONE);
        }

        return super.show();
    }
}
