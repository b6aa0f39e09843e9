/*
 * Wraps one Toast around an inflated custom layout so its text, top icon and container size can be
 * set. Each setText call updates the label and immediately shows the same short toast.
 */
package com.evvalio.zxmt.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.zxmt.R;

public class PromptToast {
    private TextView mTextView;
    private Toast mToast;
    private LinearLayout layoutContainer;

    /**
     * The Toast and its views are built once here and reused by every later call.
     */
    public PromptToast(Context context) {
        View view = View.inflate(context, R.layout.layout_custom_toast, null);
        mTextView = (TextView) view.findViewById(R.id.tv_toast);
        layoutContainer = (LinearLayout) view.findViewById(R.id.layoutContainer);
        mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
    }

    public void setText(String text) {
        mTextView.setText(text);
        mToast.show();
    }

    public void setText(int resid) {
        mTextView.setText(resid);
        mToast.show();
    }

    /**
     * Places the drawable above the text. Call it before setText, since setting an icon alone does
     * not show the toast.
     */
    public void setDrawableIcon(int resid) {

        mTextView.setCompoundDrawablesWithIntrinsicBounds(0, resid, 0, 0);

    }

    /**
     * Replaces the container's params with new LinearLayout params, so width and height take pixel
     * sizes or MATCH_PARENT/WRAP_CONTENT.
     */
    public void setLayoutParams(int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        layoutContainer.setLayoutParams(params);
    }
}
