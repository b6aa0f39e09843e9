/*
 * Presenter bound to HomeView that adds nothing to BasePresenter.
 */
package com.evvalio.zxmt.vp;

import com.common.core.presenter.BasePresenter;
import com.evvalio.zxmt.vp.view.HomeView;

public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(){

    }

}
