/*
 * View contract that adds no methods to the common IBaseView.
 */
package com.evvalio.zxmt.vp.view;

import com.common.core.view.IBaseView;

public interface HomeView extends IBaseView {
}
