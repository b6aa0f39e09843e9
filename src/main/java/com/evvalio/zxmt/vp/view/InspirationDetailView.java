/*
 * View contract with no members of its own beyond IBaseView.
 */
package com.evvalio.zxmt.vp.view;

import com.common.core.view.IBaseView;

public interface InspirationDetailView extends IBaseView {
}
