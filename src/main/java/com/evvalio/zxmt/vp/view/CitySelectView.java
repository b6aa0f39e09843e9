/*
 * View contract for choosing a city, searching, and returning a name.
 */
package com.evvalio.zxmt.vp.view;

import com.common.core.view.IBaseView;

public interface CitySelectView extends IBaseView {
    void setBack(String cityName);

    void updateListViewState();

    void doSearch(String query);
}
