/*
 * View contract that inherits everything from IBaseView, adding nothing.
 */
package com.evvalio.zxmt.vp.view;

import com.common.core.view.IBaseView;

public interface PersonCenterView extends IBaseView {
}
