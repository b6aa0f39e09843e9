/*
 * View contract for forms that show and restore error prompts.
 */
package com.evvalio.zxmt.vp.view;

import com.common.core.view.IBaseView;

public interface BaseInfoFillInView extends IBaseView {
    void showErrorPrompt(String prompt);

    void recoverPrompt();

    void clearFocus();
}
