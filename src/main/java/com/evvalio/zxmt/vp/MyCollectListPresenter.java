/*
 * Presenter bound to MyCollectListView, with only an empty constructor beyond BasePresenter.
 */
package com.evvalio.zxmt.vp;

import com.common.core.presenter.BasePresenter;
import com.evvalio.zxmt.vp.view.MyCollectListView;

public class MyCollectListPresenter extends BasePresenter<MyCollectListView>{
    public MyCollectListPresenter(){

    }
}
