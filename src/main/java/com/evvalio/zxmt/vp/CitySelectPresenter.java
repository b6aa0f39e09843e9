/*
 * Presenter for city selection. It forwards search queries, list-state refreshes and the chosen
 * city name to the attached CitySelectView and holds no state of its own.
 */
package com.evvalio.zxmt.vp;

import com.common.core.presenter.BasePresenter;
import com.evvalio.zxmt.vp.view.CitySelectView;

public class CitySelectPresenter extends BasePresenter<CitySelectView> {

    public void doSearch(String query) {
        CitySelectView view = getView();
        view.doSearch(query);
    }

    public void updateListViewState() {
        CitySelectView view = getView();
        view.updateListViewState();
    }

    public void setBack(String cityName) {
        CitySelectView view = getView();
        view.setBack(cityName);
    }
}
