/*
 * Presenter for the quote form. It forwards field updates and prompt handling to the attached
 * QuoteFillInView. Unlike BidPresenter, it checks area and phone itself with RegexValidateUtil and
 * shows the view's error text. submit reads city, area, phone, the view's label map and the
 * optional entity keys into RequestParams, then passes them to a separate QuoteView to send.
 */
package com.evvalio.zxmt.vp;

import android.text.TextUtils;

import com.common.core.common.RegexValidateUtil;
import com.common.core.librarywrap.network.RequestParams;
import com.evvalio.zxmt.vp.base.BaseInfoFillInPresenter;
import com.evvalio.zxmt.vp.view.QuoteFillInView;
import com.evvalio.zxmt.vp.view.QuoteView;

import java.util.HashMap;

public class QuoteFillInPresenter extends BaseInfoFillInPresenter<QuoteFillInView> {

    /**
     * These prompt hooks required by BaseInfoFillInPresenter each pass straight through to the
     * view.
     */
    @Override
    public void displayError(String prompt) {
        QuoteFillInView quoteFillInView = getView();
        quoteFillInView.showErrorPrompt(prompt);
    }

    @Override
    public void recover() {
        QuoteFillInView quoteFillInView = getView();
        quoteFillInView.recoverPrompt();
    }

    @Override
    public void clearFocus() {
        QuoteFillInView quoteFillInView = getView();
        quoteFillInView.clearFocus();
    }

    /**
     * Valid input clears the prompt, and invalid non-empty input shows the view's area error.
     * Empty input returns false without any prompt, so a blank field fails quietly.
     */
    public boolean checkArea(String area){
        QuoteFillInView quoteFillInView = getView();
        boolean result = RegexValidateUtil.validateArea(area);
        if(result) {
            quoteFillInView.recoverPrompt();
        } else {
            if(!TextUtils.isEmpty(area)){
                quoteFillInView.showErrorPrompt(quoteFillInView.getAreaError());
            }
        }
        return result;
    }

    /**
     * Follows the same rules as checkArea but shows the phone error text. An empty phone returns
     * false with no prompt.
     */
    public boolean checkPhone(String phone){
        QuoteFillInView quoteFillInView = getView();
        boolean result = RegexValidateUtil.validatePhoneNumber(phone);
        if(result) {
            quoteFillInView.recoverPrompt();
        } else {
            if(!TextUtils.isEmpty(phone)){
                quoteFillInView.showErrorPrompt(quoteFillInView.getPhoneError());
            }

        }
        return result;
    }

    public void setArea(String area){
        QuoteFillInView quoteFillInView = getView();
        quoteFillInView.setArea(area);
    }

    public void setPhoneNumber(String number){
        QuoteFillInView quoteFillInView = getView();
        quoteFillInView.setPhoneNumber(number);
    }

    public void selectCity(){
        QuoteFillInView quoteFillInView = getView();
        quoteFillInView.selectCity();
    }

    public void setCity(String city){
        QuoteFillInView quoteFillInView = getView();
        quoteFillInView.setCity(city);
    }

    /**
     * The form values come from the attached view, but the finished request goes to the QuoteView
     * passed in.
     */
    public void submit(QuoteView view){
        QuoteFillInView quoteFillInView = getView();
        RequestParams params = RequestParams.getNewInstance();
        params.addParam("city", quoteFillInView.getCity());
        params.addParam("area",quoteFillInView.getArea());
        params.addParam("phone",quoteFillInView.getPhone());

        // A raw HashMap from the view. Its entries are added through addAllParams, and a null or
        // empty map adds nothing.
        HashMap labMap = quoteFillInView.getLabList();
        if(labMap != null && labMap.size() > 0) {
            params.addAllParams(labMap);
        }

        // entity_id and entity_type are added only when positive, so zero or a negative value
        // leaves the key out.
        if(quoteFillInView.getEntityId() > 0){
            params.addParam("entity_id",quoteFillInView.getEntityId());
        }

        if(quoteFillInView.getEntityType() > 0){
            params.addParam("entity_type",quoteFillInView.getEntityType());
        }


        view.submit(params);
    }


}
