/*
 * Presenter for the bid form. Each action fetches the attached BidView through getView and
 * forwards to it, so validation, field display, pickers and navigation all live in the view.
 * submit is the only method that gathers data: it reads every form field from the view into a new
 * RequestParams and hands that back to the view to send.
 */
package com.evvalio.zxmt.vp;

import com.common.core.common.inputline.InfoInputLine;
import com.common.core.librarywrap.network.RequestParams;
import com.evvalio.zxmt.vp.base.BaseInfoFillInPresenter;
import com.evvalio.zxmt.vp.view.BidView;

public class BidPresenter extends BaseInfoFillInPresenter<BidView> {

    public boolean checkName(){
        BidView bidView = getView();
        return bidView.validateName();
    }


    public void setNickName(String name){
        BidView bidView = getView();
        bidView.setName(name);
    }

    /**
     * These three overrides implement the base fill-in presenter's prompt hooks. Each maps
     * straight onto the view's error prompt, prompt reset or focus handling.
     */
    @Override
    public void displayError(String prompt) {
        BidView bidView = getView();
        bidView.showErrorPrompt(prompt);
    }

    @Override
    public void recover() {
        BidView bidView = getView();
        bidView.recoverPrompt();
    }

    @Override
    public void clearFocus() {
        BidView bidView = getView();
        bidView.clearFocus();
    }

    public void back(){
        BidView bidView = getView();
        bidView.setBack();
    }



    public void selectCity(){
        BidView bidView = getView();
        bidView.selectCity();
    }

    public void setCity(String city){
        BidView bidView = getView();
        bidView.setCity(city);
    }

    public boolean checkArea(){
        BidView bidView = getView();
        return bidView.validateArea();
    }

    public void setArea(String area){
        BidView bidView = getView();
        bidView.setArea(area);
    }

    public boolean checkPhone(){
        BidView bidView = getView();
        return bidView.validatePhone();
    }

    public void setPhoneNumber(String number){
        BidView bidView = getView();
        bidView.setPhoneNumber(number);
    }

    public void showBudgetWindow(){
        BidView bidView = getView();
        bidView.showBudgetWindow();
    }

    public void setBudget(String budget){
        BidView bidView = getView();
        bidView.setBudget(budget);
    }

    public void showLinkDetail(){
        BidView bidView = getView();
        bidView.showLinkDetail();
    }

    /**
     * Passes validation of one input line, together with its label, to the view.
     */
    public void check(InfoInputLine infoInputLine,String label){
        BidView bidView = getView();
        bidView.check(infoInputLine,label);
    }

    /**
     * The keys nick_name, city, area, budget, phone, style_list and bid_type are always added,
     * with whatever values the view holds.
     */
    public void submit(){
        BidView bidView = getView();
        RequestParams params = RequestParams.getNewInstance();
        params.addParam("nick_name", bidView.getNickName());
        params.addParam("city",bidView.getCity());
        params.addParam("area",bidView.getArea());
        params.addParam("budget",bidView.getBudget());
        params.addParam("phone",bidView.getPhone());
        params.addParam("style_list",bidView.getStyleList());
        params.addParam("bid_type",bidView.getBidType());

        // entity_type and entity_id are added only when positive, so a zero or negative value
        // leaves the key out rather than sending 0.
        if(bidView.getEntityType() > 0){
            params.addParam("entity_type",bidView.getEntityType());
        }

        if(bidView.getEntityId() > 0){
            params.addParam("entity_id",bidView.getEntityId());
        }

        bidView.submit(params);
    }

}
