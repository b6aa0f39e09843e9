/*
 * Standalone callback interface, not extending IBaseView, taking a title to switch fragments.
 */
package com.evvalio.zxmt.vp.view;

public interface QuoteResultView {
    void switchFragment(String title);
}
