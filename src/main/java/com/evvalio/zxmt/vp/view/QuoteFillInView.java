/*
 * Form view contract exposing phone and area with their error texts, city, entity identifiers and
 * a raw label map, plus setters for those values.
 */
package com.evvalio.zxmt.vp.view;

import java.util.HashMap;

public interface QuoteFillInView extends BaseInfoFillInView {
    String getPhone();

    String getPhoneError();

    String getArea();

    String getAreaError();

    String getCity();

    int getEntityType();

    int getEntityId();

    HashMap getLabList();

    void selectCity();

    void setArea(String area);

    void setCity(String city);

    void setPhoneNumber(String phoneNumber);
}
