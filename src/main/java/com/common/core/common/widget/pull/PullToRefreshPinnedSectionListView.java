package com.common.core.common.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a PinnedSectionListView filling this frame. The list's first row is the slot of the
 * pull-to-refresh indicator, so an adapter position p is list position p + 1 (callers pass that
 * to setSelection). Refresh and load-more are switched by the owner; both start enabled.
 */
public class PullToRefreshPinnedSectionListView extends FrameLayout {
    private final PinnedSectionListView refreshableView;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;

    public PullToRefreshPinnedSectionListView(Context context) {
        this(context, null);
    }

    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = new PinnedSectionListView(context);
        // Empty while no refresh is shown; not selectable and with no divider under it.
        refreshableView.addHeaderView(new FrameLayout(context), null, false);
        refreshableView.setHeaderDividersEnabled(false);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PinnedSectionListView getRefreshableView() {
        return refreshableView;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }
}
