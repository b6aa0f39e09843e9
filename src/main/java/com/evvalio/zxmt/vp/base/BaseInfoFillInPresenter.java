/*
 * Abstract presenter base for form-filling views; subclasses must supply error display, prompt
 * recovery and focus clearing.
 */
package com.evvalio.zxmt.vp.base;

import com.common.core.presenter.BasePresenter;
import com.evvalio.zxmt.vp.view.BaseInfoFillInView;

public abstract class BaseInfoFillInPresenter<V extends BaseInfoFillInView> extends BasePresenter<V> {
    public abstract void displayError(String prompt);

    public abstract void recover();

    public abstract void clearFocus();
}
