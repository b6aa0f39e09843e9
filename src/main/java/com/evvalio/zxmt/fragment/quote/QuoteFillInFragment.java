/*
 * Collects the city, building area and phone number for a quote and passes them to a
 * QuoteFillInPresenter, which validates and submits. The city comes from the stored user selection
 * or from the CitySelectActivity result. Area and phone are each wrapped in an InfoInputLine whose
 * validator callbacks save the typed text, report errors through the presenter and change the
 * length limit. Both lines share one Observer, which re-checks the other field and enables the
 * submit button only when both are valid and a city is set. The host activity must implement
 * QuoteView, which is given to the presenter on submit.
 */
package com.evvalio.zxmt.fragment.quote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.common.KeyboardStatusDetector;
import com.common.core.common.Util;
import com.common.core.common.inputline.InfoInputLine;
import com.common.core.common.inputline.InfoValidator;
import com.common.core.domain.customdata.QuoteParam;
import com.common.core.librarywrap.json.JsonUtil;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.CitySelectActivity;
import com.evvalio.zxmt.fragment.NetWorkListenerFragment;
import com.evvalio.zxmt.location.JiaLocationManager;
import com.evvalio.zxmt.vp.QuoteFillInPresenter;
import com.evvalio.zxmt.vp.view.QuoteFillInView;
import com.evvalio.zxmt.vp.view.QuoteView;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 报价登记资料页
 */

public class QuoteFillInFragment extends NetWorkListenerFragment<QuoteFillInPresenter>
        implements KeyboardStatusDetector.KeyboardVisibilityListener, QuoteFillInView, View.OnClickListener {

    /**
     * The host activity, cast in onAttach and handed to presenter.submit when the button is
     * pressed.
     */
    private QuoteView quoteView;

    /**
     * Current form values read back by the presenter through the getters. area and phone change
     * only while their edit box has focus, so text written into a box while it is unfocused does
     * not replace the stored value.
     */
    private String city;
    private String area;
    private String phone;
    private InfoInputLine areaInputLine;
    private InfoInputLine phoneInputLine;

    private EditText areaEdit;
    private EditText phoneEdit;
    private Button submitBtn;
    private TextView cityText;
    private LinearLayout reminderLayout;
    private TextView reminderText;
    private ImageView reminderIcon;
    private View view;
    /**
     * Filled only by setExtraParamsJson. Until then this is null and the entity fields below are
     * 0.
     */
    private HashMap labelInfoList;
    private int entityId;//添加带来的参数
    private int entityType;//添加带来的参数

    public static QuoteFillInFragment newInstance() {
        return new QuoteFillInFragment();
    }

    @Override
    public QuoteFillInPresenter generatePresenter() {
        return new QuoteFillInPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails at attach time with a clearer message if the host does not implement
            // QuoteView.
            quoteView = (QuoteView) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName() + "must implement QuoteView");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quote_fill_in, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        initViews();
    }

    private void initViews() {
        // 监听键盘
        KeyboardStatusDetector detector = new KeyboardStatusDetector();
        // The keyboard listener lets the fragment clear focus when the keyboard hides; see
        // onVisibilityChanged.
        detector.registerView(view.findViewById(R.id.main_container)).setVisibilityListener(this);
        //提醒栏
        initReminder();
        //所在城市
        initCity();
        //房屋面积
        initArea();
        //手机号码
        initPhoneNumber();
        //立即报价
        submitBtn = (Button) view.findViewById(R.id.bottom_button);
        // The submit button's enabled state is managed only by the shared observer.
        submitBtn.setText(R.string.quote_right_now);
        submitBtn.setOnClickListener(this);
    }

    //提醒栏
    private void initReminder() {
        reminderLayout = (LinearLayout) view.findViewById(R.id.reminder_layout);
        reminderText = (TextView) view.findViewById(R.id.reminder_text);
        reminderIcon = (ImageView) view.findViewById(R.id.reminder_icon);
    }

    //所在城市
    private void initCity() {
        View cityView = view.findViewById(R.id.view1);
        cityView.setOnClickListener(this);

        TextView cityTextView = (TextView) cityView.findViewById(R.id.rowText);
        cityTextView.setText(getString(R.string.my_city));
        cityText = (TextView) cityView.findViewById(R.id.rowSubText);

        // Fills the city only when a stored selection exists. If there is none, city stays null
        // and the observer keeps submit disabled.
        if (!TextUtils.isEmpty(JiaLocationManager.getInstance().getUserSelectCity(getContext()))) {
            city = JiaLocationManager.getInstance().getUserSelectCity(getContext());
            // This runs before initArea, so areaInputLine is still null here; setCity checks for
            // that before notifying observers.
            setCity(city);
        }
    }

    //房屋面积
    private void initArea() {
        View areaView = view.findViewById(R.id.view2);

        TextView areaTextView = (TextView) areaView.findViewById(R.id.rowText);
        areaTextView.setText(R.string.building_area);

        areaEdit = (EditText) areaView.findViewById(R.id.rowEdit);
        areaEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Numeric input with Next, so the keyboard moves on to the phone field.
        areaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        areaInputLine = new InfoInputLine(areaEdit, new InfoValidator() {

            @Override
            protected boolean isValid() {
                return presenter.checkArea(area);
            }

            @Override
            protected void onTextChanged(@Nullable CharSequence s) {
                // Stores the trimmed text only while the box has focus.
                if (areaEdit.isFocused())
                    area = areaEdit.getText().toString().trim();
            }

            @Override
            protected void onError() {
                // An empty box gives no error prompt, so the prompt does not appear before
                // anything has been typed.
                if (!TextUtils.isEmpty(area))
                    presenter.displayError(getString(R.string.area_error_prompt));
            }

            @Override
            protected void onPass() {
                // Hides the prompt and then re-runs the phone check when a phone is entered, so
                // that field is evaluated again after its prompt was cleared.
                presenter.recover();
                if (!TextUtils.isEmpty(phone)) presenter.checkPhone(phone);
            }

            @Override
            protected void OnEditLengthChanged(@InfoValidator.TextLengthStyle int mode) {
                // The two length styles use different maximum lengths, 4 and 10 characters. The
                // raw area or the area formatted with input_area is passed to the presenter, and
                // the cursor is then moved to the end of the replaced text.
                if (mode == InfoValidator.TextLengthStyle.SHORT) {
                    areaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    presenter.setArea(area);
                } else {
                    areaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    presenter.setArea(getString(R.string.input_area, area));
                }
                areaEdit.setSelection(areaEdit.getText().length());
            }
        });
        // Both input lines share this observer, so a change in either one re-evaluates the submit
        // button.
        areaInputLine.addObserver(observer);
    }

    //手机号码
    private void initPhoneNumber() {
        View phoneNumberView = view.findViewById(R.id.view3);

        TextView phoneNumberTextView = (TextView) phoneNumberView.findViewById(R.id.rowText);
        phoneNumberTextView.setText(R.string.mobile_number);

        phoneEdit = (EditText) phoneNumberView.findViewById(R.id.rowEdit);
        phoneEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);

        phoneInputLine = new InfoInputLine(phoneEdit, new InfoValidator() {

            @Override
            protected boolean isValid() {
                return presenter.checkPhone(phone);
            }

            @Override
            protected void onTextChanged(@Nullable CharSequence s) {
                // Stores the trimmed text only while the box has focus, as for the area field.
                if (phoneEdit.isFocused())
                    phone = s.toString().trim();
            }

            @Override
            protected void onError() {
                if (!TextUtils.isEmpty(phone))
                    presenter.displayError(getString(R.string.phone_error_prompt));
            }

            @Override
            protected void onPass() {
                // Mirrors the area field: clears the prompt, then re-runs the area check when an
                // area is entered.
                presenter.recover();
                if (!TextUtils.isEmpty(area)) presenter.checkArea(area);
            }

            @Override
            protected void OnEditLengthChanged(@InfoValidator.TextLengthStyle int mode) {
                // The limits are 11 characters in the short style and 15 in the other. The
                // presenter receives the raw number or the number formatted with input_result.
                if (mode == InfoValidator.TextLengthStyle.SHORT) {
                    phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    presenter.setPhoneNumber(phone);
                } else {
                    phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    presenter.setPhoneNumber(getString(R.string.input_result, phone));
                }
                phoneEdit.setSelection(phoneEdit.getText().length());
            }
        });
        phoneInputLine.addObserver(observer);
    }

    private final Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            // 获得当前的焦点View
            View focusView = getActivity().getCurrentFocus();
            // The focused view tells which field changed. That field is validated, and only if it
            // passes is the other, non-empty field checked again.
            if (focusView == areaEdit) {
                if (areaInputLine.validate() && !TextUtils.isEmpty(phone))
                    presenter.checkPhone(phone);
            } else if (focusView == phoneEdit) {
                if (phoneInputLine.validate() && !TextUtils.isEmpty(area))
                    presenter.checkArea(area);
            }
            // Submit is enabled only when both fields validate and a city is set; for example, a
            // valid area and phone with no city keep it disabled.
            submitBtn.setEnabled(areaInputLine.validate()
                    && phoneInputLine.validate() && !TextUtils.isEmpty(city));
        }
    };

    @Override
    public void onClick(View v) {
        // Clears focus first, so the keyboard is closed and neither edit box keeps updating its
        // stored value while the city picker opens or the form is submitted.
        presenter.clearFocus();
        switch (v.getId()) {
            case R.id.view1:
                //所在城市
                presenter.selectCity();
                break;
            case R.id.bottom_button:
                //立即报价
                presenter.submit(quoteView);
                break;
        }

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The keyboard closing also drops focus from the edit boxes.
        if (!visible) presenter.clearFocus();
    }

    @Override
    public void setArea(String area) {
        // The text is set while the box may lack focus, in which case the stored area value stays
        // as it was.
        areaEdit.setText(area);
    }

    @Override
    public void setPhoneNumber(String number) {
        phoneEdit.setText(number);
    }

    /**
     * The request code must match the check in onActivityResult.
     */
    @Override
    public void selectCity() {
        // 跳转城市选择
        startActivityForResult(CitySelectActivity.getStartIntent(getActivity()), CitySelectActivity.CITY_SELECT_REQUEST_CODE);
    }

    @Override
    public void setCity(String name) {
        // Stores the city, then notifies the area line's observers so the submit button is
        // re-evaluated with the new city. The null check covers the call made during initCity,
        // before initArea has run.
        city = name;
        cityText.setText(getString(R.string.input_result, name));
        if (areaInputLine != null) areaInputLine.updateObservers();
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getArea() {
        return area;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    /**
     * These three values come from setExtraParamsJson; without it they are null, 0 and 0.
     */
    @Override
    public HashMap getLabList() {
        return labelInfoList;
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public int getEntityType() {
        return entityType;
    }

    @Override
    public void showErrorPrompt(String errorMsg) {
        // Sets the background, icon, colour and gravity each time, so the bar shows error styling
        // whenever it is made visible.
        reminderLayout.setVisibility(View.VISIBLE);
        reminderLayout.setBackgroundResource(R.drawable.light_blur_error_bg);
        reminderIcon.setVisibility(View.VISIBLE);
        reminderIcon.setImageResource(R.drawable.error_icon);
        reminderText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_black));
        reminderText.setText(errorMsg);
        reminderText.setGravity(Gravity.START);
    }

    @Override
    public String getAreaError() {
        return getString(R.string.area_error_prompt);
    }

    @Override
    public String getPhoneError() {
        return getString(R.string.phone_error_prompt);
    }

    @Override
    public void recoverPrompt() {
        // Hides the whole bar; showErrorPrompt makes it visible again.
        reminderLayout.setVisibility(View.GONE);
    }

    @Override
    public void clearFocus() {
        Util.dismissKeyBoard(getActivity());
        // Moves focus to the container, so neither edit box stays focused after the keyboard is
        // dismissed.
        view.findViewById(R.id.main_container).requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the city picker is handled here, reading EXTRA_CITY. Everything
        // else goes to super.
        if (resultCode == Activity.RESULT_OK && requestCode == CitySelectActivity.CITY_SELECT_REQUEST_CODE) {
            presenter.setCity(data.getStringExtra(CitySelectActivity.EXTRA_CITY));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setExtraParamsJson(String extraParamsJson) {
        // A null or empty string, or JSON that parses to null, leaves the label map and entity
        // values unchanged.
        if (!TextUtils.isEmpty(extraParamsJson)) {
            QuoteParam param = JsonUtil.jsonToObject(extraParamsJson, QuoteParam.class);
            if (param != null) {
                labelInfoList = param.getLabelInfoList();
                entityId = param.getEntityId();
                entityType = param.getEntityType();
            }
        }
    }
}
