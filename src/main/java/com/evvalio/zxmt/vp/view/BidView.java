/*
 * View contract for a bid form: a presenter reads phone, area, city, name, budget and entity
 * values, asks the view to validate fields, and pushes values, error checks and built request
 * parameters back through the setters and submit.
 */
package com.evvalio.zxmt.vp.view;

import com.common.core.common.inputline.InfoInputLine;
import com.common.core.librarywrap.network.RequestParams;

public interface BidView extends BaseInfoFillInView {
    String getPhone();

    String getArea();

    String getCity();

    String getBidType();

    String getNickName();

    int getEntityId();

    int getEntityType();

    String[] getStyleList();

    boolean validateName();

    boolean validatePhone();

    boolean validateArea();

    void selectCity();

    void setArea(String area);

    void setBack();

    void submit(RequestParams requestParams);

    void setCity(String city);

    void setPhoneNumber(String phoneNumber);

    void showLinkDetail();

    void check(InfoInputLine infoInputLine, String errorMessage);


    void setBudget(String budget);

    void setName(String nickName);

    void showBudgetWindow();

    String getBudget();
}
