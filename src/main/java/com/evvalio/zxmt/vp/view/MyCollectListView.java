/*
 * View contract adding no methods to the inherited IBaseView.
 */
package com.evvalio.zxmt.vp.view;

import com.common.core.view.IBaseView;

public interface MyCollectListView extends IBaseView {
}
