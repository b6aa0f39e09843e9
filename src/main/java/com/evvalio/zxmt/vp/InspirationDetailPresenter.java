/*
 * Presenter bound to InspirationDetailView, with only an empty constructor beyond BasePresenter.
 */
package com.evvalio.zxmt.vp;

import com.common.core.presenter.BasePresenter;
import com.evvalio.zxmt.vp.view.InspirationDetailView;

public class InspirationDetailPresenter extends BasePresenter<InspirationDetailView> {
    public InspirationDetailPresenter(){

    }
}
