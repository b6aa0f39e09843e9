/*
 * Home inspiration feed with two filter lists, style on the left and space on the right, both
 * filled from a filter API. When the view is created, it starts async reads of the cached filters
 * and the cached first page, then requests fresh filters and the feed. The flags
 * isGetApiFilterData and isGetApiInspirationData stop a late cache read from overwriting data
 * already received from the network. The selected labels become a list stored under
 * KEY_LABEL_INFO_LIST. That list is merged into requestParams, passed to the detail screen on
 * picture click, and passed to the quote screen. Filter replies are cached under the filter API
 * key, and the unfiltered first page is cached under the feed API path plus the serialized params.
 */
package com.evvalio.zxmt.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.common.core.domain.customdata.FilterZhuangXiuRequestParam;
import com.common.core.domain.customdata.InspirationParam;
import com.common.core.domain.customdata.QuoteParam;
import com.common.core.domain.iterator.OperateDataHelper;
import com.common.core.domain.iterator.inft.LocalOperateDataListener;
import com.common.core.domain.response.FilterResult;
import com.common.core.domain.response.InspirationDataList;
import com.common.core.librarywrap.datamanager.DataManager;
import com.common.core.librarywrap.json.JsonUtil;
import com.common.core.librarywrap.network.RequestMethod;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.BaseInspirationCollectionActivity;
import com.evvalio.zxmt.activity.home.InspirationDetailActivity;
import com.evvalio.zxmt.activity.quote.QuoteActivity;
import com.evvalio.zxmt.fragment.BaseInspirationFragment;
import com.evvalio.zxmt.network.RequestTag;
import com.evvalio.zxmt.vp.HomePresenter;
import com.evvalio.zxmt.vp.view.HomeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页灵感Fragment
 */

public class HomeInspirationFragment extends BaseInspirationFragment<HomePresenter>
        implements HomeView, View.OnClickListener {
    /**
     * Id of the synthetic "all" label at index 0 of each filter list; selecting it adds no label
     * for that category.
     */
    private static final int ALL_DEFAULT_ID = -1;
    /**
     * Matched against each category name in setDateList to decide which list it fills; they are
     * set in onCreate, so filters applied before onCreate match nothing.
     */
    private String styleCategoryName;
    private String spaceCategoryName;
    /**
     * Category ids recorded from a matching filter category and sent with each selected label;
     * they stay 0 until a match arrives.
     */
    private int styleCategoryId;
    private int spaceCategoryId;
    /**
     * Set once the network has answered, so the async cache callbacks then skip their stale data.
     */
    private boolean isGetApiFilterData;
    private boolean isGetApiInspirationData;

    public static HomeInspirationFragment newInstance(Bundle bundle) {
        HomeInspirationFragment fragment = new HomeInspirationFragment();
        fragment.setRetainInstance(true);
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void requestInspiration() {
        super.requestInspiration();
        // Clears the previous label list first, so choosing "all" in both filters leaves no stale
        // labels in the request.
        if (requestParams.contains(KEY_LABEL_INFO_LIST)) {
            requestParams.remove(KEY_LABEL_INFO_LIST);
        }
        // Null when neither selection is a real label; otherwise it holds exactly one key,
        // KEY_LABEL_INFO_LIST.
        Map map = getAnLiOrZhuangXiuParams();
        if (map != null && map.size() > 0) {
            requestParams.addAllParams(map);
        }
        createApiHttpRequest(RequestTag.HOME_INSPIRATION, RequestMethod.POST, R.string.api_home_inspiration, requestParams, InspirationDataList.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleCategoryName = getString(R.string.style);
        spaceCategoryName = getString(R.string.space);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewStub stub = (ViewStub) view.findViewById(R.id.view_stub_1);
        // After inflation a stub has left its parent, so this check stops a second inflate when
        // the view is rebuilt.
        if (stub != null && stub.getParent() != null && stub.getParent() instanceof ViewGroup) {
            View rootView = stub.inflate();
            TextView textView = (TextView) rootView.findViewById(R.id.go_to_decoration);
            textView.setOnClickListener(this);
        }
        // Cache reads start before the network requests and only fill the screen if they finish
        // before the matching reply.
        showCachedInspirationData();
        showCachedFilter();
        // Sent without params; the reply reaches onResponse under HOME_GET_FILTER_LIST.
        createApiHttpRequest(RequestTag.HOME_GET_FILTER_LIST, RequestMethod.POST, R.string.api_filter_list, null, FilterResult.class);
        requestInspiration();
    }

    private void showCachedFilter() {
        presenter.getLocalDataAsync(OperateDataHelper.generateAsyncLocalOperateData(getSaveFilterKey(),
                DataManager.getInstance().getAppVersion(),
                FilterResult.class,
                new LocalOperateDataListener<FilterResult>() {
                    @Override
                    public void onGetLocalDataSuccess(FilterResult filterResult) {
                        if (!isGetApiFilterData) {
                            // Passes isSave false so cached filters are not written back to the
                            // cache.
                            setFilterResult(filterResult, false);
                        }
                    }
                }));
    }

    private void showCachedInspirationData() {
        // The key uses requestParams as they are at this moment, so it finds an entry only if the
        // params match those used when saving.
        presenter.getLocalDataAsync(OperateDataHelper.generateAsyncLocalOperateData(getSaveInspirationKey(),
                DataManager.getInstance().getAppVersion(),
                InspirationDataList.class,
                new LocalOperateDataListener<InspirationDataList>() {
                    @Override
                    public void onGetLocalDataSuccess(InspirationDataList inspirationDataList) {
                        if (!isGetApiInspirationData) {
                            // Passes isCache false so the cached page is not saved again.
                            setInspirationResult(inspirationDataList, false);
                        }
                    }
                }));
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        switch (getCurrentRequestTag()) {
            // The filter request and the inspiration list. The list itself is
            // applied through setInspirationResult.
            case RequestTag.HOME_GET_FILTER_LIST:
                // Saves and applies network filters; this also resets both selections to the "all"
                // entry.
                setFilterResult((FilterResult) response, true);
                isGetApiFilterData = true;
                break;
            case RequestTag.HOME_INSPIRATION:
                // Only raises the flag so a slower cache read will not replace the network page.
                isGetApiInspirationData = true;
                break;
        }
    }

    @Override
    public HomePresenter generatePresenter() {
        return new HomePresenter();
    }

    /**
     * Example: style label id 7 selected and space on "all" gives {KEY_LABEL_INFO_LIST:
     * [(styleCategoryId, 7, styleCategoryName)]}; both on "all" or no lists gives null.
     */
    public HashMap<String, List<FilterZhuangXiuRequestParam>> getAnLiOrZhuangXiuParams() {
        LinkedHashMap<String, List<FilterZhuangXiuRequestParam>> linkedHashMap = null;
        ArrayList<FilterZhuangXiuRequestParam> list = null;
        FilterResult.Label leftLabel = getLeftFilterSelectItem();
        FilterResult.Label rightLabel = getRightFilterSelectItem();
        if (leftLabel != null && leftLabel.getId() != ALL_DEFAULT_ID) {
            list = new ArrayList<>();
            list.add(new FilterZhuangXiuRequestParam(styleCategoryId, leftLabel.getId(), styleCategoryName));
        }

        if (rightLabel != null && rightLabel.getId() != ALL_DEFAULT_ID) {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(new FilterZhuangXiuRequestParam(spaceCategoryId, rightLabel.getId(), spaceCategoryName));
        }
        if (list != null) {
            linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put(KEY_LABEL_INFO_LIST, list);
        }
        return linkedHashMap;
    }

    protected FilterResult.Label getLeftFilterSelectItem() {
        // Null when the list is absent or empty or the selection is past its end.
        return leftLabelListData != null && leftLabelListData.size() > 0 &&
                leftSelectPosition < leftLabelListData.size() ?
                leftLabelListData.get(leftSelectPosition) : null;
    }

    protected FilterResult.Label getRightFilterSelectItem() {
        return rightLabelListData != null && rightLabelListData.size() > 0 &&
                rightSelectPosition < rightLabelListData.size() ?
                rightLabelListData.get(rightSelectPosition) : null;
    }

    /**
     * isSave is true only for network replies; cached filters pass false.
     */
    public void setFilterResult(FilterResult filterResult, boolean isSave) {
        if (isSave) {
            presenter.saveAsync(getSaveFilterKey(), DataManager.getInstance().getAppVersion(),
                    filterResult, null);
        }
        setDateList(filterResult, getString(R.string.all_style), getString(R.string.all_space));
    }

    protected void setDateList(FilterResult result, String allStyleName, String allSpaceName) {
        // Every new filter result resets both selections to index 0, the "all" entry.
        leftSelectPosition = 0;
        rightSelectPosition = 0;
        // A non-empty result with no matching category name leaves the previous lists in place;
        // only an empty or null result clears them.
        if (result != null && result.labelCategoryList != null && result.labelCategoryList.size() > 0) {
            FilterResult.Label label;
            for (FilterResult.LableCategory labelCategory : result.labelCategoryList) {
                if (labelCategory.getName().equals(styleCategoryName)) {
                    styleCategoryId = labelCategory.getId();
                    label = new FilterResult.Label();
                    label.setId(ALL_DEFAULT_ID);
                    label.setLabel_name(allStyleName);
                    ArrayList<FilterResult.Label> labels = new ArrayList<>();
                    // Copies into a new list so inserting the "all" entry leaves the category's
                    // own list unchanged.
                    labels.addAll(labelCategory.getLabel_list());
                    labels.add(0, label);
                    // Here leftSelectPosition is 0, so the synthetic "all" label is the one marked
                    // checked.
                    labels.get(leftSelectPosition).setCheck(true);
                    leftLabelListData = labels;
                } else if (labelCategory.getName().equals(spaceCategoryName)) {
                    spaceCategoryId = labelCategory.getId();
                    label = new FilterResult.Label();
                    label.setId(ALL_DEFAULT_ID);
                    label.setLabel_name(allSpaceName);
                    ArrayList<FilterResult.Label> labels = new ArrayList<>();
                    labels.addAll(labelCategory.getLabel_list());
                    labels.add(0, label);
                    labels.get(rightSelectPosition).setCheck(true);
                    rightLabelListData = labels;
                }
            }
        } else {
            leftLabelListData = null;
            rightLabelListData = null;
        }
        // Child 0 of trianglesLayout serves the left list and child 1 the right list; each is
        // disabled while its list is missing or empty.
        if (leftLabelListData != null && leftLabelListData.size() > 0) {
            trianglesLayout.getChildAt(0).setEnabled(true);
        } else {
            trianglesLayout.getChildAt(0).setEnabled(false);
        }
        if (rightLabelListData != null && rightLabelListData.size() > 0) {
            trianglesLayout.getChildAt(1).setEnabled(true);
        } else {
            trianglesLayout.getChildAt(1).setEnabled(false);
        }
    }

    @Override
    public void onPictureClick(int position) {
        if (getActivity() != null) {
            InspirationParam param = new InspirationParam();
            param.pageIndex = position / DEFAULT_PAGE_SIZE;
            param.pageSize = DEFAULT_PAGE_SIZE;
            param.pictureIndex = position % DEFAULT_PAGE_SIZE;
            // Unlike the collect list, the current label selection travels with the position, so
            // the detail screen gets the same filters as the feed.
            param.filterMap = getAnLiOrZhuangXiuParams();
            String jsonParams = JsonUtil.objectTojson(param);
            startActivity(BaseInspirationCollectionActivity.getStartIntent(getActivity(), InspirationDetailActivity.class, jsonParams));
        }
    }

    @Override
    public void onDesignerLayoutClick(int designerId) {
    }

    @Override
    public void setInspirationResult(InspirationDataList inspirationDataList, boolean isCache) {
        // Saves only when asked, only for page 0, and only without a label filter, so the cache
        // holds just the unfiltered first page that is read back at startup.
        if (isCache && pageIndex == 0 && !requestParams.contains(KEY_LABEL_INFO_LIST)) {
            presenter.saveAsync(getSaveInspirationKey(), DataManager.getInstance().getAppVersion(),
                    inspirationDataList, null);
        }
        super.setInspirationResult(inspirationDataList, isCache);
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.no_inspiration);
    }

    String getSaveInspirationKey() {
        // The key is the feed API path, then "|", then requestParams as JSON, so different params
        // give separate cache entries.
        return getString(R.string.api_home_inspiration) + "|" + JsonUtil.objectTojson(requestParams);
    }

    String getSaveFilterKey() {
        // Keyed only by the API path; the app version is passed alongside on every save and read.
        return getString(R.string.api_filter_list);
    }

    public boolean isDrawerOpen(int gravity) {
        return drawerLayout.isDrawerOpen(gravity);
    }

    public void closeDrawer(int gravity) {
        drawerLayout.closeDrawer(gravity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_to_decoration:
                // Stays null when no real label is selected, and QuoteActivity is then started
                // with null params.
                String jsonParams = null;
                HashMap<String, List<FilterZhuangXiuRequestParam>> map = getAnLiOrZhuangXiuParams();
                if (map != null) {
                    QuoteParam param = new QuoteParam();
                    param.setLabelInfoList(map);
                    jsonParams = JsonUtil.objectTojson(param);
                }
                startActivity(QuoteActivity.getStartIntent(getActivity(), jsonParams));
                break;
        }
    }
}
