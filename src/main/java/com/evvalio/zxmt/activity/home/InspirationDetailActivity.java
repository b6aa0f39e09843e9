/*
 * Requests one page of inspiration items from the home inspiration endpoint as a POST, with
 * designer info hidden. It reuses the base class's prepared parameters, adds any filters and the
 * paging values, and tags the call HOME_INSPIRATION for its InspirationDataList response.
 */
package com.evvalio.zxmt.activity.home;

import android.os.Bundle;

import com.common.core.domain.response.InspirationDataList;
import com.common.core.librarywrap.network.RequestMethod;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.BaseInspirationCollectionActivity;
import com.evvalio.zxmt.network.RequestTag;

public class InspirationDetailActivity extends BaseInspirationCollectionActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected boolean isShowDesignerInfo() {
        return false;
    }

    @Override
    protected void getInspirationList() {
        super.getInspirationList();
        // Filters are copied only when filterMap holds entries; a null or empty map sends just the
        // paging values.
        if (filterMap != null && filterMap.size() > 0)
            requestParams.addAllParams(filterMap);
        requestParams.addParam("page_index", pageIndex);
        requestParams.addParam("page_size", pageSize);
        createApiHttpRequest(RequestTag.HOME_INSPIRATION, RequestMethod.POST, R.string.api_home_inspiration, requestParams, InspirationDataList.class);
    }
}
