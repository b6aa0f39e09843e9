package com.evvalio.zxmt.vp;

import com.common.core.presenter.BasePresenter;
import com.evvalio.zxmt.vp.view.QuoteInfoView;

/**
 * Forwards detail navigation for a URL to the attached QuoteInfoView.
 */
public class QuoteInfoPresenter extends BasePresenter<QuoteInfoView>{

    public void goToDetail(String url){
        QuoteInfoView view = getView();
        view.goToDetail(url);
    }
}
