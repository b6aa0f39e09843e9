/*
 * Presenter bound to HtmlView that adds nothing to BasePresenter.
 */
package com.evvalio.zxmt.vp;

import com.common.core.presenter.BasePresenter;
import com.evvalio.zxmt.vp.view.HtmlView;

public class HtmlPresenter extends BasePresenter<HtmlView> {

    public HtmlPresenter(){

    }

}
