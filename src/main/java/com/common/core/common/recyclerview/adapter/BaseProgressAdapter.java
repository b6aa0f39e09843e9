/*
 * Adds one loading row to the end of a RecyclerView adapter while isLoading is set. startProgress
 * records the row's position as the current item count and reports an insert; stopProgress reports
 * the removal at that same position. getItemCount adds one while loading. onCreateViewHolder here
 * only builds the progress holder and returns null for other types, so the extra row gets it only
 * when getItemViewType returns PROGRESS_TYPE for it.
 */
package com.common.core.common.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.common.core.R;
import com.common.core.common.widget.NewProgressBar;

/**
 * Description: 带加载RecyclerView
 */
public abstract class BaseProgressAdapter<T> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {
    /**
     * View type for the loading row; it must differ from any type a subclass uses.
     */
    protected static final int PROGRESS_TYPE = 15001;

    protected boolean isLoading = false;
    /**
     * Position of the loading row, set by startProgress; it is only meaningful while isLoading is
     * true.
     */
    protected int mPosition;

    public BaseProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Example: 10 items while loading gives 11, with the progress row at position 10.
        return super.getItemCount() + (isLoading ? 1 : 0);
    }

    final static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public NewProgressBar mProgressBar;

        public ProgressViewHolder(View view) {
            super(view);
            mProgressBar = (NewProgressBar) view.findViewById(android.R.id.progress);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case PROGRESS_TYPE:
                holder = new ProgressViewHolder(mInflater.inflate(R.layout.progress, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        if (isLoading && position == mPosition && baseHolder instanceof ProgressViewHolder) {
            ProgressViewHolder holder = (ProgressViewHolder) baseHolder;
            holder.mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void startProgress() {
        if (!isLoading) {
            // Read before isLoading is set, so getItemCount returns the data count alone, e.g. 10,
            // which is the index the new row takes.
            mPosition = getItemCount();
            isLoading = true;
            notifyItemInserted(mPosition);
        }
    }

    public void stopProgress() {
        if (isLoading) {
            isLoading = false;
            // Removes the row at the position recorded when it was inserted.
            notifyItemRemoved(mPosition);
        }
    }

    /**
     * The caller must set this on the GridLayoutManager for the loading row to span columns.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new ProgressSpanSizeLookup();
    }

    public final class ProgressSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            switch (getItemViewType(position)) {
                case PROGRESS_TYPE:
                    // A span of 2 fills a two-column grid; with more columns the row takes only
                    // two of them.
                    return 2;
                default:
                    return 1;
            }
        }
    }
}
