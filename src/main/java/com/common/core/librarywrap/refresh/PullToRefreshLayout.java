package com.common.core.librarywrap.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The project's pull-to-refresh container: an ultra-ptr PtrFrameLayout with the classic header
 * (arrow, "pull down" / "release" / "refreshing" text). Holds one content child; the owner sets a
 * PtrHandler and calls refreshComplete when its load ends.
 */
public class PullToRefreshLayout extends PtrClassicFrameLayout {

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
