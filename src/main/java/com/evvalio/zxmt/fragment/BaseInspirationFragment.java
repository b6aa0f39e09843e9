/*
 * Drives a two-column staggered grid of inspiration pictures with pull-to-refresh, paged
 * load-more, and two filter tabs that each open a side drawer of labels. A tab click loads that
 * tab's label list into the drawer. Picking a label stores it as that tab's choice, resets paging
 * and starts a refresh. Refresh and scroll-to-end both go through requestInspiration, which only
 * fills requestParams with the page index and size and sends nothing itself. Responses tagged
 * HOME_INSPIRATION or MY_INSPIRATION_COLLECT feed setInspirationResult, which updates the list,
 * the empty view, the page counter and hasMore.
 */
package com.evvalio.zxmt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.common.core.domain.response.FilterResult;
import com.common.core.domain.response.InspirationDataList;
import com.common.core.librarywrap.network.RequestParams;
import com.common.core.librarywrap.refresh.PullToRefreshLayout;
import com.common.core.presenter.IBasePresenter;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.adapter.InspirationPictureAdapter;
import com.evvalio.zxmt.adapter.home.HomeFilterAdapter;
import com.evvalio.zxmt.listener.RecyclerLoadingScrollListener;
import com.evvalio.zxmt.network.RequestTag;
import com.evvalio.zxmt.widget.BackEnabledNavigationDrawer;
import com.evvalio.zxmt.widget.TriangleDrawable;
import com.evvalio.zxmt.widget.TrianglesLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseInspirationFragment<Present extends IBasePresenter> extends NetWorkListenerFragment<Present>
        implements AdapterView.OnItemClickListener, TrianglesLayout.TrianglesLayoutClickListener, PtrHandler,
        InspirationPictureAdapter.OnInspirationItemClickCallBack, RecyclerLoadingScrollListener.OnLoadItems {

    /**
     * Sent as page_size on every request.
     */
    protected static final int DEFAULT_PAGE_SIZE = 15;
    protected BackEnabledNavigationDrawer drawerLayout;
    protected TrianglesLayout trianglesLayout;
    protected PullToRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected ListView listView;
    protected RecyclerLoadingScrollListener scrollListener;
    /**
     * Set by setInspirationResult when totalCount exceeds the number of pictures held, and
     * returned from hasMoreItems.
     */
    protected boolean hasMore;

    protected static final String KEY_PAGE_INDEX = "page_index";
    protected static final String KEY_LABEL_INFO_LIST = "label_info_list";
    protected static final String KEY_PAGE_SIZE = "page_size";
    protected View decorationView;

    /**
     * Index of the next page to request. A refresh or a new filter choice resets it to 0, and each
     * non-empty page received with isCache true increments it.
     */
    protected int pageIndex;
    /**
     * Row of filterList that is currently checked, as handed over by onHeadTabSelect.
     */
    protected int selectPosition;
    /**
     * Each tab keeps its own label list and chosen row: left for tab 0 and right for tab 1.
     * setFilterData writes them, and a tab click reads them back.
     */
    protected ArrayList<FilterResult.Label> leftLabelListData;
    protected int leftSelectPosition;
    protected int rightSelectPosition;
    protected ArrayList<FilterResult.Label> rightLabelListData;
    /**
     * The list the drawer is currently showing. It is the same object as the tab's stored list, so
     * setCheck calls in onItemClick also change that tab's data.
     */
    protected ArrayList<FilterResult.Label> filterList;
    protected HomeFilterAdapter filterAdapter;
    protected List<InspirationDataList.PictureDataModel> pictureList;
    protected InspirationPictureAdapter adapter;
    private ViewStub viewStub;
    protected View emptyView;
    protected TextView emptyTextView;
    /**
     * Created once per fragment, and requestInspiration sets the page keys on this same object
     * each time.
     */
    protected RequestParams requestParams = RequestParams.getNewInstance();

    protected void requestInspiration() {
        // A page index above 0 means a load-more, so the adapter's own progress is started. Page 0
        // comes from pull-to-refresh, which has its own indicator.
        if (pageIndex > 0) {
            adapter.startProgress();
        }
        requestParams.addParam(KEY_PAGE_INDEX, pageIndex);
        requestParams.addParam(KEY_PAGE_SIZE, DEFAULT_PAGE_SIZE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds the page keys with page 0 and the default size before any refresh.
        requestParams.addParam(KEY_PAGE_INDEX, pageIndex);
        requestParams.addParam(KEY_PAGE_SIZE, DEFAULT_PAGE_SIZE);
        filterAdapter = new HomeFilterAdapter();
        pictureList = new ArrayList<>();
        // The list object is created here and handed to the adapter, so the later clear and addAll
        // calls in setInspirationResult change what the adapter shows.
        adapter = new InspirationPictureAdapter(getActivity(), this);
        adapter.setList(pictureList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.filter_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(filterAdapter);
        drawerLayout = (BackEnabledNavigationDrawer) view.findViewById(R.id.id_drawer_layout);
        // Locked closed, so a swipe cannot open the drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        trianglesLayout = (TrianglesLayout) view.findViewById(R.id.trianglesLayout);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        // Constructed with this fragment, which supplies onItemLoadMore and hasMoreItems.
        scrollListener = new RecyclerLoadingScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        viewStub = (ViewStub) view.findViewById(R.id.empty_view_stub);
        decorationView = view.findViewById(R.id.frameLayout_2);
        changeDrawerListener(drawerLayout);
        initTrianglesView();
    }

    protected void initTrianglesView() {
        // Two tabs, each with a small triangle icon. These positions 0 and 1 are the ones that
        // setFilterData and onTrianglesTabViewClickToOpen switch on.
        trianglesLayout.addTabs(2);
        trianglesLayout.getTabs().get(0).
                setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.dp_8),
                        getResources().getDimensionPixelSize(R.dimen.dp_4))).
                setText(getString(R.string.all_style));
        trianglesLayout.getTabs().get(1).
                setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.dp_8),
                        getResources().getDimensionPixelSize(R.dimen.dp_4))).
                setText(getString(R.string.all_space));
    }

    public void changeDrawerListener(DrawerLayout drawerLayout) {
        trianglesLayout.setDrawerLayout(drawerLayout);
        trianglesLayout.setTrianglesLayoutClickListener(this);
        // The TrianglesLayout holds the drawer, receives its drawer events, and reports tab clicks
        // back to this fragment.
        drawerLayout.setDrawerListener(trianglesLayout);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Needs filterList and selectPosition set by onHeadTabSelect for the tab that opened the
        // drawer. pageIndex is reset before setFilterData triggers autoRefresh. Picking the
        // already selected row only closes the drawer; nothing is refreshed or reset.
        if (selectPosition != position) {
            pageIndex = 0;
            filterList.get(selectPosition).setCheck(false);
            filterList.get(position).setCheck(true);
            filterAdapter.notifyDataSetChanged();
            setFilterData(filterList, position);
        }
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    protected void setFilterData(ArrayList<FilterResult.Label> filterList, int position) {
        // The tab position of the layout's operate view decides whether the choice is saved as the
        // left or the right filter, and any other position changes nothing. Example: picking row 2
        // while tab 1 operates stores rightLabelListData and rightSelectPosition 2, renames tab 1
        // to that label's text and refreshes.
        switch (trianglesLayout.getOperateView().getTab().getPosition()) {
            case 0:
                leftLabelListData = filterList;
                leftSelectPosition = position;
                trianglesLayout.getOperateView().getTab().setText(filterList.get(position).getShowText());
                // autoRefresh starts pull-to-refresh, whose onRefreshBegin here resets pageIndex
                // and calls requestInspiration.
                refreshLayout.autoRefresh();
                break;
            case 1:
                rightLabelListData = filterList;
                rightSelectPosition = position;
                trianglesLayout.getOperateView().getTab().setText(filterList.get(position).getShowText());
                refreshLayout.autoRefresh();
            default:
                break;
        }
    }

    @Override
    public void onTrianglesTabViewClickToOpen(TrianglesLayout.TrianglesTabView view) {
        switch (view.getTab().getPosition()) {
            case 0:
                onHeadTabSelect(leftLabelListData, leftSelectPosition);
                break;
            case 1:
                onHeadTabSelect(rightLabelListData, rightSelectPosition);
                break;
            default:
                break;
        }
    }


    public void onHeadTabSelect(ArrayList<FilterResult.Label> listData, int selectPosition) {
        // When a tab's list is still null, the drawer keeps showing the previous list and
        // selection.
        if (listData != null) {
            filterList = listData;
            filterAdapter.setList(listData);
            this.selectPosition = selectPosition;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests the RecyclerView rather than the content argument, so a pull starts a refresh only
        // when the grid is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull always restarts from the first page, so setInspirationResult will clear the list.
        pageIndex = 0;
        requestInspiration();
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        // Only the two picture-page requests are handled here; other tags pass through.
        switch (getCurrentRequestTag()) {
            case RequestTag.HOME_INSPIRATION:
            case RequestTag.MY_INSPIRATION_COLLECT:
                if (response instanceof InspirationDataList) {
                    setInspirationResult((InspirationDataList) response, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Ends the pull animation and a page load on failure; super has already shown or routed
        // the error.
        refreshLayout.refreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
    }

    /**
     * Worked example with 40 in total and pages of 15. Page 0 clears the list, adds 15, redraws
     * everything, scrolls to the top, moves pageIndex to 1 and sets hasMore because 40 > 15. Page
     * 1 inserts 15 rows at position 15 and moves pageIndex to 2. Page 2 adds the last 10, and
     * hasMore turns false at 40. The page index advances only when isCache is true, and a page
     * with no pictures leaves it unchanged.
     */
    public void setInspirationResult(InspirationDataList result, boolean isCache) {
        if (result != null) {
            scrollListener.setDoneLoading();
            // From the first result on, isShowPageProgress() returns false, so later requests no
            // longer show the activity's page progress.
            isShowPageProgress = false;
            refreshLayout.refreshComplete();
            adapter.stopProgress();
            if (result.getTotalCount() == 0) {
                // A ViewStub can be inflated only once, so the empty view is created on the first
                // empty result and is afterwards only shown or hidden.
                if (emptyView == null) {
                    emptyView = viewStub.inflate();
                    emptyTextView = ((TextView) emptyView.findViewById(R.id.recommand_hint));
                    emptyTextView.setText(getEmptyText());
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }

            // A first-page result replaces everything, even when it has no pictures, which leaves
            // the grid empty.
            if (pageIndex == 0 && pictureList != null) {
                pictureList.clear();
                adapter.notifyDataSetChanged();
            }
            if (result.getInspirationPictures() != null && result.getInspirationPictures().size() > 0) {
                // Read before addAll, so the insert notification covers only the new rows.
                int currentItemCount = pictureList.size();
                refreshLayout.setVisibility(View.VISIBLE);
                pictureList.addAll(result.getInspirationPictures());
                if (pageIndex == 0) {
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                }
                else {
                    adapter.notifyItemRangeInserted(currentItemCount, pictureList.size() - currentItemCount);
                }
                if (isCache) {
                    ++pageIndex;
                }
            }
            hasMore = result.getTotalCount() > pictureList.size();
        }
    }

    /**
     * 子类需要提供空页面的提示text
     */
    public abstract String getEmptyText();

    /**
     * Starts true, so the first load shows the page progress; setInspirationResult turns it off.
     */
    protected boolean isShowPageProgress = true;

    @Override
    protected boolean isShowPageProgress() {
        return isShowPageProgress;
    }

    @Override
    public void onItemLoadMore() {
        // Reuses the current pageIndex, which setInspirationResult has already advanced past the
        // last loaded page.
        requestInspiration();
    }

    @Override
    public boolean hasMoreItems() {
        return hasMore;
    }

}
