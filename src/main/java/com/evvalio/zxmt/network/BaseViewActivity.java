/*
 * Wraps each screen in a shared layout with an optional title bar. Subclasses supply a content
 * layout, an optional title and two display flags. onCreate inflates the content into the shared
 * container and looks up the title bar views it needs. The page is also reported to StatService on
 * resume and pause, named by its title or, without one, its class name.
 */
package com.evvalio.zxmt.network;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.common.core.presenter.IBasePresenter;
import com.evvalio.zxmt.R;

public abstract class BaseViewActivity<Present extends IBasePresenter> extends NetWorkListenerActivity<Present> {

    protected ImageView backView;

    protected TextView titleView;

    protected TextView collectView;

    protected ImageView shareView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_view_acitivity);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.out_container);
        // A non-positive layout id leaves the container empty instead of inflating.
        if (getLayoutId() > 0) {
            getLayoutInflater().inflate(getLayoutId(), linearLayout);
        }
        if (isShowTitleBar()) {
            // The content container is made visible only in this branch; with the title bar hidden
            // its visibility stays as the layout defines it.
            linearLayout.setVisibility(View.VISIBLE);
            backView = (ImageView) findViewById(R.id.title_left);
            titleView = (TextView) findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(getTitleString())) {
                titleView.setText(getTitleString());
            }
            if (isShowCollectAndShare()) {
                // Making the ViewStub visible inflates it, so collectView and shareView exist only
                // after this and stay null otherwise.
                ViewStub viewStub = (ViewStub) findViewById(R.id.vs_share_collect);
                viewStub.setVisibility(View.VISIBLE);
                collectView = (TextView) findViewById(R.id.title_collect);
                shareView = (ImageView) findViewById(R.id.title_share);
            }
        } else {
            findViewById(R.id.title_bar).setVisibility(View.GONE);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    public CharSequence getTitleString() {
        return null;
    }

    public String getTrackPageName() {
        // Example: a subclass with no title reports its fully qualified class name, so start and
        // end events pair under the same name.
        return TextUtils.isEmpty(getTitleString()) ? getClass().getName() : getTitleString().toString();
    }

    @Override
    public void setTitle(CharSequence title) {
        // titleView is null when the title bar is hidden, so the call then does nothing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 点击左上角
     */
    public void onBackLeftClick(View view) {
        // The title bar's back button behaves exactly like the system back key.
        onBackPressed();
    }

    protected boolean isShowTitleBar() {
        return true;
    }

    protected boolean isShowCollectAndShare() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, getTrackPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getTrackPageName());
    }

}
