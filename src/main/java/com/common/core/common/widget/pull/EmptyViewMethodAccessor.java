package com.common.core.common.widget.pull;

import android.view.View;

/**
 * Access to the empty view setters of a view.
 */
public interface EmptyViewMethodAccessor {

    /**
     * Sets the empty view.
     */
    void setEmptyView(View emptyView);

    /**
     * Sets the empty view directly on the underlying view.
     */
    void setEmptyViewInternal(View emptyView);

}
