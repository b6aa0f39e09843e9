/*
 * View contract adding one title-taking goToDetail callback to IBaseView.
 */
package com.evvalio.zxmt.vp.view;

import com.common.core.view.IBaseView;

public interface QuoteInfoView extends IBaseView {
    void goToDetail(String title);
}
