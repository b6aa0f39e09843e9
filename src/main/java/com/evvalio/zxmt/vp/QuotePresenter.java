/*
 * Presenter bound to QuoteView that adds nothing to BasePresenter.
 */
package com.evvalio.zxmt.vp;

import com.common.core.presenter.BasePresenter;
import com.evvalio.zxmt.vp.view.QuoteView;

public class QuotePresenter extends BasePresenter<QuoteView>{
    public QuotePresenter(){

    }
}
