/*
 * Declares the view callbacks a presenter drives: showing and hiding progress, and going to the
 * login page.
 */
package com.common.core.view;

/**
 * MVP模式中的V<br>
 */
public interface IBaseView<Presenter> {

    void showProgress();

    void hideProgress();

    void goToLoginPage();

}
