/*
 * View contract that declares nothing beyond the shared IBaseView.
 */
package com.evvalio.zxmt.vp.view;

import com.common.core.view.IBaseView;

public interface HtmlView extends IBaseView {
}
