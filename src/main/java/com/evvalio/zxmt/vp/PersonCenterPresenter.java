/*
 * Presenter bound to PersonCenterView, with only an empty constructor beyond BasePresenter.
 */
package com.evvalio.zxmt.vp;

import com.common.core.presenter.BasePresenter;
import com.evvalio.zxmt.vp.view.PersonCenterView;

public class PersonCenterPresenter extends BasePresenter<PersonCenterView>{
    public PersonCenterPresenter(){

    }
}
