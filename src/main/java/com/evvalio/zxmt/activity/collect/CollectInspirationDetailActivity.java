package com.evvalio.zxmt.activity.collect;

import com.common.core.domain.response.InspirationDataList;
import com.common.core.librarywrap.network.RequestMethod;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.BaseInspirationCollectionActivity;
import com.evvalio.zxmt.network.RequestTag;

public class CollectInspirationDetailActivity extends BaseInspirationCollectionActivity {
    @Override
    protected boolean isShowDesignerInfo() {
        return false;
    }

    @Override
    protected void getInspirationList() {
        super.getInspirationList();
        requestParams.addParam("page_index", pageIndex);
        requestParams.addParam("page_size", pageSize);
        // Paging parameters are appended after the base call has prepared requestParams. The tag
        // keeps this request distinct from the HOME_INSPIRATION used by InspirationDetailActivity.
        createApiHttpRequest(RequestTag.MY_INSPIRATION_COLLECT, RequestMethod.POST, R.string.api_home_my_collect, requestParams, InspirationDataList.class);
    }
}
