/*
 * Base RecyclerView adapter that appends one loading row after the data while a page is loading.
 * startProgress records the row's index as the list size and reports an insertion, getItemCount
 * adds one while loading, and stopProgress reports the removal. The base class only creates and
 * binds holders for PROGRESS_VIEW_TYPE; subclasses map positions to view types and handle every
 * other type themselves. getSpanSizeLookup lets the loading row fill a whole grid line.
 */
package com.evvalio.zxmt.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.common.core.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.evvalio.zxmt.R;

public abstract class BaseProgressAdapter<C> extends BaseRecyclerAdapter<C, RecyclerView.ViewHolder> {

    protected static final int PROGRESS_VIEW_TYPE = 775269;

    protected static final int PAGE_LOAD_THRESHOLD = 5;

    private boolean mIsLoading = false;

    /**
     * Index of the loading row, fixed when startProgress runs.
     */
    private int mPosition;

    public BaseProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return count + (mIsLoading ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any other view type gives a null holder, so subclasses must create their own rows before
        // delegating here.
        switch (viewType) {
            case PROGRESS_VIEW_TYPE:
                holder = new ProgressViewHolder(mInflater.inflate(R.layout.progress, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Shows the bar only on the row recorded by startProgress.
        if (mIsLoading && position == mPosition) {
            ProgressViewHolder progressHolder = (ProgressViewHolder) holder;
            progressHolder.mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void startProgress()
    {
        if (!mIsLoading) {
            mIsLoading = true;
            // Example: with 20 items the loading row sits at index 20, and getItemCount becomes
            // 21.
            mPosition = mList.size();
            notifyItemInserted(mPosition);
        }
    }

    public void stopProgress()
    {
        if (mIsLoading) {
            mIsLoading = false;
            // The row is always after the data, which may have grown since startProgress.
            notifyItemRemoved(mList.size());
        }
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup(int spanCount)
    {
        return new ProgressSpanSizeLookup(spanCount);
    }

    public final class ProgressSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
    {

        private int spanSize;

        public ProgressSpanSizeLookup(int spanSize)
        {
            this.spanSize = spanSize;
        }

        @Override
        public int getSpanSize(final int position)
        {
            int size;
            // The loading row spans all spanSize columns; every other row takes one column.
            switch (getItemViewType(position)) {
                case PROGRESS_VIEW_TYPE:
                    size = spanSize;
                    break;
                default:
                    size = 1;
                    break;
            }
            return size;
        }

    }


    protected final static class ProgressViewHolder
            extends RecyclerView.ViewHolder
    {

        public ProgressBar mProgressBar;

        public ProgressViewHolder(View view)
        {
            super(view);
            // The progress layout must contain a ProgressBar with android.R.id.progress.
            mProgressBar = (ProgressBar) view.findViewById(android.R.id.progress);
        }

    }
}
