package com.evvalio.zxmt.vp;

import com.common.core.presenter.BasePresenter;
import com.evvalio.zxmt.vp.view.QuoteInfoView;

/**
 * Forwards detail navigation for a title to the attached QuoteInfoView.
 */
public class QuoteInfoPresenter extends BasePresenter<QuoteInfoView>{

    public void goToDetail(String title){
        QuoteInfoView view = getView();
        view.goToDetail(title);
    }
}
