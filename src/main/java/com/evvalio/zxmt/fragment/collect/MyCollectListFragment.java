/*
 * Shows the user's collected inspiration pictures as a paged list, fetched by a POST request built
 * on the shared requestParams. Tapping a picture turns its flat list position into a page index
 * and an in-page offset, serializes them to JSON and opens the collection detail screen for a
 * result. When that screen returns RESULT_OK, the list reloads through refreshLayout. The filter
 * bar is hidden, and the first request is sent as soon as the view exists.
 */
package com.evvalio.zxmt.fragment.collect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.common.core.domain.customdata.InspirationParam;
import com.common.core.domain.response.InspirationDataList;
import com.common.core.librarywrap.json.JsonUtil;
import com.common.core.librarywrap.network.RequestMethod;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.BaseInspirationCollectionActivity;
import com.evvalio.zxmt.activity.collect.CollectInspirationDetailActivity;
import com.evvalio.zxmt.fragment.BaseInspirationFragment;
import com.evvalio.zxmt.network.RequestTag;
import com.evvalio.zxmt.vp.MyCollectListPresenter;
import com.evvalio.zxmt.vp.view.MyCollectListView;

/**
 * 我的收藏灵感列表界面。
 */

public class MyCollectListFragment extends BaseInspirationFragment<MyCollectListPresenter>
        implements MyCollectListView {

    /**
     * Ties the detail screen's result back to onActivityResult; any other request code causes no
     * reload.
     */
    private static final int COLLECT_DETAIL_REQUEST_CODE = 1000;
    /**
     * Retains the instance across configuration changes; a null bundle leaves the arguments unset.
     */
    public static MyCollectListFragment newInstance(Bundle bundle) {
        MyCollectListFragment fragment = new MyCollectListFragment();
        fragment.setRetainInstance(true);
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.no_inspiration_collect);
    }

    @Override
    public MyCollectListPresenter generatePresenter() {
        return new MyCollectListPresenter();
    }

    @Override
    public void onPictureClick(int position) {
        if (getActivity() != null) {
            InspirationParam param = new InspirationParam();
            // For a page size of 20, position 45 maps to pageIndex 2 and pictureIndex 5.
            param.pageIndex = position / DEFAULT_PAGE_SIZE;
            param.pageSize = DEFAULT_PAGE_SIZE;
            param.pictureIndex = position % DEFAULT_PAGE_SIZE;
            String jsonParams = JsonUtil.objectTojson(param);
            startActivityForResult(BaseInspirationCollectionActivity.getStartIntent(getActivity(), CollectInspirationDetailActivity.class, jsonParams),COLLECT_DETAIL_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; backing out with any other result keeps the current
        // list.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case COLLECT_DETAIL_REQUEST_CODE:
                    /**
                     * 退出灵感详情后，对灵感列表重新进行一次请求
                     */
                    refreshLayout.autoRefresh();
                    break;
            }
        }
    }

    @Override
    public void onDesignerLayoutClick(int designerId) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This request carries no filter labels, so the filter bar has no use here.
        trianglesLayout.setVisibility(View.GONE);
        requestInspiration();
    }

    @Override
    protected void requestInspiration() {
        super.requestInspiration();
        // The request goes out with requestParams after the base call, and the reply is parsed as
        // InspirationDataList under its own tag.
        createApiHttpRequest(RequestTag.MY_INSPIRATION_COLLECT, RequestMethod.POST, R.string.api_home_my_collect, requestParams, InspirationDataList.class);
    }
}
