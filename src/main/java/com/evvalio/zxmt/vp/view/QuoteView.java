/*
 * View contract that receives built request parameters to submit and a title to switch fragments.
 */
package com.evvalio.zxmt.vp.view;

import com.common.core.librarywrap.network.RequestParams;
import com.common.core.view.IBaseView;

public interface QuoteView extends IBaseView {
    void submit(RequestParams requestParams);

    void switchFragment(String title);
}
