/*
 * Starts loading the next page of a RecyclerView while the user scrolls. Once the visible items
 * come within the threshold of the list's end, it asks the callback whether more items exist and,
 * if so, requests them. A flag then blocks further requests until setDoneLoading is called, so the
 * owner must call it after each page arrives or fails.
 */
package com.evvalio.zxmt.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerLoadingScrollListener extends RecyclerView.OnScrollListener {
    // 距离列表末尾还剩多少个item时开始加载下一页
    protected final static int PAGE_LOAD_THRESHOLD = 8;

    public interface OnLoadItems{
        public boolean hasMoreItems();

        public void onItemLoadMore();
    }

    private OnLoadItems mCallback;
    private boolean mIsLoading;
    private int thresholdCount;

    public RecyclerLoadingScrollListener(OnLoadItems callback){
        mCallback = callback;
        mIsLoading = false;
        thresholdCount = PAGE_LOAD_THRESHOLD;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager= recyclerView.getLayoutManager();
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        int firstVisibleItemPosition = 0;

        if(recyclerView.getChildCount() > 0){
            View firstVisibleItem = recyclerView.getChildAt(0);
            // Without children the first position stays 0, so an empty list can still trigger when
            // the threshold exceeds the item count.
            firstVisibleItemPosition =
                    recyclerView.getLayoutManager().getPosition(firstVisibleItem);
        }

        // Example with 100 items and threshold 8: first visible 85 plus 8 children gives 93 > 92
        // and loads, while first visible 84 gives 92 and does not.
        if(totalItemCount > 0 && !mIsLoading &&
                (firstVisibleItemPosition + visibleItemCount) > (totalItemCount - thresholdCount)){
            if (mCallback.hasMoreItems()) {
                mCallback.onItemLoadMore();
                // The flag is set only when a request was actually made, so after hasMoreItems
                // returns false the check repeats on every scroll.
                mIsLoading = true;
            }
        }
    }

    public void setDoneLoading(){
        mIsLoading = false;
    }

    public void setThresholdCount(int count){
        this.thresholdCount = count;
    }

}
