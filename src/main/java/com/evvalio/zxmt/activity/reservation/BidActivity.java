/*
 * Collects a bid request through a form with name, city, area, budget, phone and optional styles,
 * then posts it to the server. The three text fields are each wrapped in an InfoInputLine whose
 * validator copies the typed text into a cached field and hands validation, errors and length
 * changes to the BidPresenter. The presenter in turn calls back into this activity through the
 * BidView methods, for the getters, setters, error prompt and navigation. Every input line
 * notifies one shared observer, which rechecks the focused field and recomputes whether the submit
 * button is enabled. The start data request fills the daily count, budget picker and style list,
 * and the submit request shows a success dialog that closes the screen.
 */
package com.evvalio.zxmt.activity.reservation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.core.common.KeyboardStatusDetector;
import com.common.core.common.RegexValidateUtil;
import com.common.core.common.Util;
import com.common.core.common.inputline.InfoInputLine;
import com.common.core.common.inputline.InfoValidator;
import com.common.core.common.widget.ArrayWheelPicker;
import com.common.core.domain.customdata.QuoteParam;
import com.common.core.domain.response.BaseResponse;
import com.common.core.domain.response.BidResponse;
import com.common.core.librarywrap.json.JsonUtil;
import com.common.core.librarywrap.network.RequestMethod;
import com.common.core.librarywrap.network.RequestParams;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.CitySelectActivity;
import com.evvalio.zxmt.activity.WebViewActivity;
import com.evvalio.zxmt.adapter.StylesAdapter;
import com.evvalio.zxmt.location.JiaLocationManager;
import com.evvalio.zxmt.network.BaseViewActivity;
import com.evvalio.zxmt.network.RequestTag;
import com.evvalio.zxmt.util.DialogUtil;
import com.evvalio.zxmt.vp.BidPresenter;
import com.evvalio.zxmt.vp.view.BidView;

import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Form screen for a bid request with name, city, area, budget and phone. Each edit is wrapped in
 * an InfoInputLine whose changes reach the shared observer. BID_GET_PRIMARY_INFO loads the start data and
 * BID_SUBMIT submits the form.
 */
public class BidActivity extends BaseViewActivity<BidPresenter> implements BidView,
        View.OnClickListener, KeyboardStatusDetector.KeyboardVisibilityListener {

    /**
     * Key for the bid type extra, which onCreate reads into bidType and getBidType returns.
     */
    private static final String EXTRA_BID_TYPE = "extra_bid_type";

    /**
     * Budget options from the start data response; the picker's selected index reads from this
     * array.
     */
    private String[] budgetArray; // budget data

    private TextView dailyCount;
    private ArrayWheelPicker budgetPicker; // budget picker
    /**
     * Cached form values; the validate methods and getters read these fields, not the edit text.
     */
    private String city, budget, area, phone, nickName, bidType;
    private Button submitBtn;
    private InfoInputLine areaInputLine, phoneInputLine, nameInputLine;
    private EditText nameEdit, areaEdit, phoneEdit;
    private TextView cityText, budgetText;//show selected text
    private TextView linkText;//link text
    private RecyclerView recyclerView;
    private View shadowView;//the shadow layout bellow the picker
    private LinearLayout reminderLayout;
    private TextView reminderText;
    private ImageView reminderIcon;
    private StylesAdapter adapter;

    /**
     * Taken from the QuoteParam in the start extras; both stay 0 when the params are missing or
     * can't be parsed.
     */
    private int entityType, entityId;

    // observer to handle all the input data
    private Observer observer = new Observer() {

        // Runs whenever an input line notifies, and also after setBudget. Only the field that has
        // focus is rechecked here.
        @Override
        public void update(Observable o, Object arg) {

            // the view which have focus
            View view = getCurrentFocus();

            // When a non-edit view has focus, for instance the main container after clearFocus, no
            // field check runs and only the submit button state below is updated.
            if (view instanceof EditText) {
                // Checks the focused name and then at most one other field, because of the
                // else-if. With area and phone both filled, only area is rechecked.
                if (view == nameEdit) {// name edit text

                    // When the focused field is valid, the prompt is hidden and the next filled
                    // field is checked, so an error left on another field shows again.
                    if (nameInputLine.validate()) {
                        // recover the error prompt
                        presenter.recover();
                        // check the other inputs
                        if (!TextUtils.isEmpty(area)) {
                            presenter.check(areaInputLine, getString(R.string.area_error_prompt));
                        } else if (!TextUtils.isEmpty(phone)) {
                            presenter.check(phoneInputLine, getString(R.string.phone_error_prompt));
                        }
                    } else {
                        // An invalid field shows its error only when it holds text, so clearing
                        // the field does not raise a prompt.
                        if (!TextUtils.isEmpty(nickName)) {
                            presenter.displayError(getString(R.string.name_error_prompt));
                        }
                    }
                } else if (view == phoneEdit) {// phone edit text

                    // Same pattern for the phone field, where the other fields are checked in
                    // name-then-area order.
                    if (phoneInputLine.validate()) {
                        // recover the error prompt
                        presenter.recover();
                        // check the other inputs
                        if (!TextUtils.isEmpty(nickName)) {
                            presenter.check(nameInputLine, getString(R.string.name_error_prompt));
                        } else if (!TextUtils.isEmpty(area)) {
                            presenter.check(areaInputLine, getString(R.string.area_error_prompt));
                        }
                    } else {
                        if (!TextUtils.isEmpty(phone)) {
                            presenter.displayError(getString(R.string.phone_error_prompt));
                        }
                    }
                } else if (view == areaEdit) {// area edit text

                    // Same pattern for the area field, checking name first and then phone.
                    if (areaInputLine.validate()) {
                        // recover the error prompt
                        presenter.recover();
                        // check the other inputs
                        if (!TextUtils.isEmpty(nickName)) {
                            presenter.check(nameInputLine, getString(R.string.name_error_prompt));
                        } else if (!TextUtils.isEmpty(phone)) {
                            presenter.check(phoneInputLine, getString(R.string.phone_error_prompt));
                        }
                    } else {
                        if (!TextUtils.isEmpty(area)) {
                            presenter.displayError(getString(R.string.area_error_prompt));
                        }
                    }
                }
            }

            // handle submit button state
            submitBtn.setEnabled(nameInputLine.validate() && !TextUtils.isEmpty(city) && areaInputLine.validate()
                    && !TextUtils.isEmpty(budget) && phoneInputLine.validate());
        }
    };

    /**
     * Puts the JSON params under EXTRA_PARAMS_KEY, and parseParams later reads them back as a
     * QuoteParam.
     */
    public static Intent getStartIntent(Context context, String params) {
        Intent intent = new Intent(context, BidActivity.class);
        intent.putExtra(EXTRA_PARAMS_KEY, params);
        return intent;
    }

    @Override
    public BidPresenter generatePresenter() {
        return new BidPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base class must run first, since it sets up the layout from getLayoutId and provides
        // extraParams and the presenter.
        super.onCreate(savedInstanceState);

        // Parses the entity fields before the views and the request that may need them.
        parseParams();

        bidType = getIntent().getStringExtra(EXTRA_BID_TYPE);

        // Views and the picker are built before the start data request, so onResponse has widgets
        // to fill.
        initViews();

        // request get start api
        createApiHttpRequest(RequestTag.BID_GET_PRIMARY_INFO, RequestMethod.POST, R.string.api_bid, null, BidResponse.class);
    }

    private void parseParams() {

        // A null result, from empty or unparsable JSON, leaves entityId and entityType at 0.
        QuoteParam quoteParam = JsonUtil.jsonToObject(extraParams, QuoteParam.class);

        if (quoteParam != null) {
            this.entityId = quoteParam.getEntityId();
            this.entityType = quoteParam.getEntityType();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bid;
    }

    /**
     * whether show the collect and share button in title bar
     */
    @Override
    protected boolean isShowCollectAndShare() {
        return false;
    }

    /**
     * the customized title
     */
    @Override
    public CharSequence getTitleString() {
        return getString(R.string.primary_info);
    }

    /**
     * click event handler of the titled view's back button
     */
    @Override
    public void onBackLeftClick(View backBtn) {
        // Back goes through the presenter, which can call setBack to hide the keyboard and finish.
        presenter.back();
    }

    /**
     * init views
     */
    private void initViews() {
        // Reports keyboard show and hide events for the main container to onVisibilityChanged.
        new KeyboardStatusDetector()
                .registerView(findViewById(R.id.main_container))
                .setVisibilityListener(this);

        dailyCount = (TextView) findViewById(R.id.daily_count);
        initReminder();
        initRecyclerView();
        initLinkText();
        initNickName();
        initCity();
        initArea();
        initBudget();
        initPhoneNumber();
        // The picker is created after the budget row, and its selection goes through
        // presenter.setBudget.
        initPicker();

        submitBtn = (Button) findViewById(R.id.bottom_button);

        submitBtn.setText(R.string.submit);
        submitBtn.setOnClickListener(this);
    }

    /**
     * mark the tip view
     */
    private void initReminder() {
        reminderLayout = (LinearLayout) findViewById(R.id.reminder_layout);
        reminderText = (TextView) findViewById(R.id.reminder_text);
        reminderIcon = (ImageView) findViewById(R.id.reminder_icon);
    }

    /**
     * init recycler view
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // adapter is still null at this point; the styles adapter is attached in onResponse once
        // the start data arrives.
        recyclerView.setAdapter(adapter);
    }

    /**
     * init underlined link text
     */
    private void initLinkText() {
        linkText = (TextView) findViewById(R.id.link_text);
        // Replaces the paint flags with underline only, which draws the link style.
        linkText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkText.setOnClickListener(this);
    }

    /**
     * init name edit text info
     */
    private void initNickName() {
        // Each form row is an included layout with the shared ids rowText, rowEdit or rowSubText,
        // so the row view is looked up first.
        View view = findViewById(R.id.view1);

        TextView title = (TextView) view.findViewById(R.id.rowText);
        title.setText(R.string.your_name);
        nameEdit = (EditText) view.findViewById(R.id.rowEdit);
        nameEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);

        // Validation, error display and the follow-up checks are all handed to the presenter,
        // which can read the cached value through validateName and getNickName.
        nameInputLine = new InfoInputLine(nameEdit, new InfoValidator() {
            @Override
            protected boolean isValid() {
                return presenter.checkName();
            }

            @Override
            protected void onTextChanged(@Nullable CharSequence text) {
                // Only edits made while the field has focus update nickName; text set while focus
                // is elsewhere leaves the cached value as it was.
                if (nameEdit.isFocused()) {
                    nickName = text.toString().trim();
                }
            }

            @Override
            protected void onError() {
                presenter.displayError(getString(R.string.name_error_prompt));
            }

            @Override
            protected void onPass() {
                presenter.recover();

                // After a pass, at most one other filled field is checked again, area before
                // phone.
                if (!TextUtils.isEmpty(area)) {
                    presenter.check(areaInputLine, getString(R.string.area_error_prompt));
                } else if (!TextUtils.isEmpty(phone)) {
                    presenter.check(phoneInputLine, getString(R.string.phone_error_prompt));
                }
            }

            @Override
            protected void OnEditLengthChanged(@TextLengthStyle int style) {
                // SHORT limits the name to 10 characters and passes the raw name on. Any other
                // style allows 15 characters and passes the name formatted with input_result.
                if (style == TextLengthStyle.SHORT) {
                    nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    presenter.setNickName(nickName);
                } else {
                    nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    presenter.setNickName(getString(R.string.input_result, nickName));
                }

                // Moves the cursor to the end of whatever text the edit now holds, after the
                // filter change and any text set above.
                nameEdit.setSelection(nameEdit.getText().length());
            }
        });

        nameInputLine.addObserver(observer);
    }

    /**
     * init city text view info
     */
    private void initCity() {
        View view = findViewById(R.id.view2);

        // The whole city row is clickable and reaches onClick with id view2.
        view.setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.rowText);
        title.setText(getString(R.string.my_city));
        cityText = (TextView) view.findViewById(R.id.rowSubText);

        //set default city
        String cityName = JiaLocationManager.getInstance().getUserSelectCity(this);
        // With no stored city, city stays null, and the observer keeps submit disabled until a
        // city is picked.
        if(!TextUtils.isEmpty(cityName)) {
            setCity(cityName);
        }
    }

    /**
     * init area edit text info
     */
    private void initArea() {
        View view = findViewById(R.id.view3);

        TextView title = (TextView) view.findViewById(R.id.rowText);
        title.setText(R.string.building_area);
        areaEdit = (EditText) view.findViewById(R.id.rowEdit);
        areaEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Digits only; the validity rule itself comes from RegexValidateUtil.validateArea through
        // the presenter.
        areaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        areaInputLine = new InfoInputLine(areaEdit, new InfoValidator() {

            @Override
            protected boolean isValid() {
                return presenter.checkArea();
            }

            @Override
            protected void onTextChanged(@Nullable CharSequence text) {
                if (areaEdit.isFocused()) {
                    // Reads the trimmed edit text, not the callback argument, and only while the
                    // area field has focus.
                    area = areaEdit.getText().toString().trim();
                }
            }

            @Override
            protected void onError() {
                presenter.displayError(getString(R.string.area_error_prompt));
            }

            @Override
            protected void onPass() {
                presenter.recover();
                if (!TextUtils.isEmpty(nickName)) {
                    presenter.check(nameInputLine, getString(R.string.name_error_prompt));
                } else if (!TextUtils.isEmpty(phone)) {
                    presenter.check(phoneInputLine, getString(R.string.phone_error_prompt));
                }
            }

            @Override
            protected void OnEditLengthChanged(@TextLengthStyle int style) {
                if (style == TextLengthStyle.SHORT) {
                    // SHORT allows 4 digits and passes the raw area. Other styles allow 10
                    // characters and pass the area formatted with input_result.
                    areaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    presenter.setArea(area);
                } else {
                    areaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    presenter.setArea(getString(R.string.input_area, area));
                }
                areaEdit.setSelection(areaEdit.getText().length());
            }
        });

        areaInputLine.addObserver(observer);
    }

    /**
     * init budget text view info
     */
    private void initBudget() {
        View view = findViewById(R.id.view4);

        // Tapping the budget row reaches onClick with id view4, which opens the picker.
        view.setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.rowText);
        title.setText(R.string.budget);

        budgetText = (TextView) view.findViewById(R.id.rowSubText);
    }

    /**
     * init phone number info
     */
    private void initPhoneNumber() {
        View view = findViewById(R.id.view5);

        TextView title = (TextView) view.findViewById(R.id.rowText);
        title.setText(R.string.mobile_number);

        phoneEdit = (EditText) view.findViewById(R.id.rowEdit);
        // DONE, not NEXT, since phone is the last text field in the form.
        phoneEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);

        phoneInputLine = new InfoInputLine(phoneEdit, new InfoValidator() {
            @Override
            protected boolean isValid() {
                return presenter.checkPhone();
            }

            @Override
            protected void onTextChanged(@Nullable CharSequence text) {
                if (phoneEdit.isFocused()) {
                    // The cached phone updates only while this field has focus, in the same way as
                    // the name field.
                    phone = text.toString().trim();
                }
            }

            @Override
            protected void onError() {
                presenter.displayError(getString(R.string.phone_error_prompt));
            }

            @Override
            protected void onPass() {
                presenter.recover();
                // Rechecks one other filled field, name before area.
                if (!TextUtils.isEmpty(nickName)) {
                    presenter.check(nameInputLine, getString(R.string.name_error_prompt));
                } else if (!TextUtils.isEmpty(area)) {
                    presenter.check(areaInputLine, getString(R.string.area_error_prompt));
                }
            }

            @Override
            protected void OnEditLengthChanged(@TextLengthStyle int style) {
                if (style == TextLengthStyle.SHORT) {
                    // SHORT allows 11 characters and passes the raw number. Other styles allow 15
                    // characters and pass the number formatted with input_result.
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

    /**
     * init budget picker
     */
    private void initPicker() {
        // The shadow dims the screen behind the picker; showBudgetWindow shows it and the dismiss
        // listener hides it again.
        shadowView = findViewById(R.id.shadow);
        budgetPicker = new ArrayWheelPicker(this);
        budgetPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadowView.setVisibility(View.GONE);
            }
        });
        budgetPicker.setItemSelectedListener(new ArrayWheelPicker.OnItemSelectedListener() {

            @Override
            public void OnItemSelected(String tag, int index) {
                // The index is used directly on budgetArray, which the start data response
                // supplies along with the picker's data.
                presenter.setBudget(budgetArray[index]);
            }
        });
    }

    /**
     * click event handler of the views
     */
    @Override
    public void onClick(View v) {

        // clear the focus of edits and dismiss the keyboard
        presenter.clearFocus();

        // Focus is cleared first so the keyboard is gone and no edit holds focus before a picker,
        // another screen or the submit runs.
        switch (v.getId()) {
            case R.id.view2:// select city
                presenter.selectCity();
                break;
            case R.id.view4:// select budget
                presenter.showBudgetWindow();
                break;
            case R.id.link_text: // look detail
                presenter.showLinkDetail();
                break;
            case R.id.bottom_button:// submit
                presenter.submit();
                break;
            default:
                break;
        }
    }

    /**
     * Whether name is valid or not
     *
     * @return true valid ,false invalid
     */
    @Override
    public boolean validateName() {
        // Validates the cached nickName, which is only as fresh as the last focused edit.
        return RegexValidateUtil.validateNickName(nickName);
    }

    /**
     * Set nick name
     *
     * @param nickName nick name
     */
    @Override
    public void setName(final String nickName) {
        // Writing the text while the edit has focus fires onTextChanged, which updates nickName
        // again.
        nameEdit.setText(nickName);
    }

    /**
     * Show error prompt
     *
     * @param prompt msg
     */
    @Override
    public void showErrorPrompt(String prompt) {
        // Applies the error look on each call: blurred error background, error icon, black text
        // and start alignment.
        this.reminderLayout.setVisibility(View.VISIBLE);
        this.reminderLayout.setBackgroundResource(R.drawable.light_blur_error_bg);
        this.reminderIcon.setVisibility(View.VISIBLE);
        this.reminderIcon.setImageResource(R.drawable.error_icon);
        this.reminderText.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
        this.reminderText.setText(prompt);
        this.reminderText.setGravity(Gravity.START);
    }

    /**
     * Hide the error prompt
     */
    @Override
    public void recoverPrompt() {
        // Hides the whole reminder layout, with its icon and text.
        reminderLayout.setVisibility(View.GONE);
    }

    /**
     * Clear the focused edit
     */
    @Override
    public void clearFocus() {
        Util.dismissKeyBoard(this);
        // Moving focus to the container takes it away from the edits, so their onTextChanged
        // guards ignore later programmatic text.
        findViewById(R.id.main_container).requestFocus();
    }

    /**
     * Select the city
     */
    @Override
    public void selectCity() {
        // The chosen city comes back in onActivityResult under CitySelectActivity.EXTRA_CITY.
        startActivityForResult(CitySelectActivity.getStartIntent(this), CitySelectActivity.CITY_SELECT_REQUEST_CODE);
    }

    /**
     * Set city
     *
     * @param city String
     */
    @Override
    public void setCity(final String city) {
        // Keeps the raw name for getCity and the submit check, and shows it formatted with
        // input_result.
        this.city = city;
        cityText.setText(getString(R.string.input_result, city));
    }

    /**
     * Whether area is valid or not
     *
     * @return true valid ,false invalid
     */
    @Override
    public boolean validateArea() {
        // Checks the cached area string with the shared regex rule.
        return RegexValidateUtil.validateArea(area);
    }

    /**
     * set area
     *
     * @param area area
     */
    @Override
    public void setArea(String area) {

        // Text set here updates area only while the area edit has focus.
        areaEdit.setText(area);
    }

    /**
     * Whether phone number is valid or not
     *
     * @return true valid ,false invalid
     */
    @Override
    public boolean validatePhone() {
        // Checks the cached phone string with the shared phone regex.
        return RegexValidateUtil.validatePhoneNumber(phone);
    }

    /**
     * set phone number
     *
     * @param phone number
     */
    @Override
    public void setPhoneNumber(String phone) {
        // Text set here updates phone only while the phone edit has focus.
        phoneEdit.setText(phone);
    }

    /**
     * Show budget window to select the budget
     */
    @Override
    public void showBudgetWindow() {
        shadowView.setVisibility(View.VISIBLE);
        // Shows the picker popup anchored at the bottom of the main container with no offset.
        budgetPicker.showAtLocation(findViewById(R.id.main_container), Gravity.BOTTOM, 0, 0);
    }

    /**
     * set budget
     *
     * @param budget tag
     */
    @Override
    public void setBudget(String budget) {
        // Keeps the raw option for getBudget and the submit check, and shows it formatted with
        // input_result.
        this.budget = budget;
        budgetText.setText(getString(R.string.input_result, budget));
        // Reruns the observer so the submit button reflects the new budget.
        nameInputLine.updateObservers();
    }

    /**
     * show the linked detail page
     */
    @Override
    public void showLinkDetail() {
        // Opens the fixed decorate URL with the superiority string as its title.
        startActivity(WebViewActivity.getStartIntent(this, WebViewActivity.DECORATE_URL, getString(R.string.our_superiority)));
    }

    /**
     * check the input line and show or hide the error prompt
     *
     * @param inputLine    InfoInputLine
     * @param errorMessage String
     */
    @Override
    public void check(InfoInputLine inputLine, String errorMessage) {
        // validate() decides between hiding the prompt and showing the given message, both done
        // through the presenter.
        if (inputLine.validate()) {
            presenter.recover();
        } else {
            presenter.displayError(errorMessage);
        }
    }

    /**
     * bid
     *
     * @param params {@link RequestParams}
     */
    @Override
    public void submit(RequestParams params) {
        // Sends the params built by the presenter; onResponse handles the reply under BID_SUBMIT.
        createApiHttpRequest(RequestTag.BID_SUBMIT, RequestMethod.POST, R.string.api_bid_submit, params, BaseResponse.class);
    }

    /**
     * Get nickName
     *
     * @return String
     */
    @Override
    public String getNickName() {
        return nickName;
    }

    /**
     * Get city
     *
     * @return String
     */
    @Override
    public String getCity() {
        return city;
    }

    /**
     * Get area
     *
     * @return String
     */
    @Override
    public String getArea() {
        return area;
    }

    /**
     * Get budget
     *
     * @return String
     */
    @Override
    public String getBudget() {
        return budget;
    }

    /**
     * Get phone
     *
     * @return String
     */
    @Override
    public String getPhone() {
        return phone;
    }

    /**
     * Get styleList
     *
     * @return String[]
     */
    @Override
    public String[] getStyleList() {
        // Returns the selected style names as an array, for example two chosen styles give an
        // array of length 2. It returns null when the adapter was never created or nothing is
        // selected.
        if (adapter != null && adapter.getSelectedTypes().size() > 0) {
            String[] list = new String[adapter.getSelectedTypes().size()];
            // toArray fills the pre-sized array, so its length matches the selection size.
            return adapter.getSelectedTypes().toArray(list);
        }
        return null;
    }

    /**
     * Get reservation type
     *
     * @return String
     */
    @Override
    public String getBidType() {
        return bidType;
    }

    @Override
    public void setBack() {
        // The keyboard is hidden before finish so it is not left over on the next screen.
        Util.dismissKeyBoard(this);
        finish();
    }

    @Override
    public int getEntityType() {
        return entityType;
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    /**
     * response to the data
     */
    @Override
    public void onResponse(Object resultContent) {
        // The base class handles the response first, and the request tag then decides how the
        // result is read.
        super.onResponse(resultContent);

        switch (getCurrentRequestTag()) {
            case RequestTag.BID_GET_PRIMARY_INFO:// get start
                BidResponse bidResponse = (BidResponse) resultContent;

                if (bidResponse != null) {
                    // The daily quantity is placed into an HTML string resource, and Html.fromHtml
                    // renders its markup.
                    dailyCount.setText(Html.fromHtml(getString(R.string.bid_daily_count, bidResponse.getDailyQty())));
                    // Only a non-empty budgets array replaces the current one, so an empty reply
                    // keeps the earlier options.
                    if (bidResponse.getBudgets() != null && bidResponse.getBudgets().length > 0) {
                        budgetArray = bidResponse.getBudgets();
                        budgetPicker.setDataArrays(budgetArray);
                    }

                    if (bidResponse.getStyles() != null && bidResponse.getStyles().length > 0) {

                        List<String> list = Arrays.asList(bidResponse.getStyles());

                        // The adapter is created once; a later start data response reattaches the
                        // same adapter and keeps its first style list.
                        if (adapter == null) {
                            adapter = new StylesAdapter(this, list);
                        }
                        recyclerView.setAdapter(adapter);
                    }
                }

                break;
            case RequestTag.BID_SUBMIT:// bid
                BaseResponse baseResponse = (BaseResponse) resultContent;
                // Only a successful reply shows the dialog, whose button closes this screen;
                // otherwise this method does nothing further.
                if (baseResponse.isSuccess()) {
                    DialogUtil.BidSuccessDialog(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A confirmed city pick goes through the presenter, and other results go to the base
        // class.
        if (RESULT_OK == resultCode && requestCode == CitySelectActivity.CITY_SELECT_REQUEST_CODE) {
            presenter.setCity(intent.getStringExtra(CitySelectActivity.EXTRA_CITY));
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Hiding the keyboard also drops edit focus, so the focus-based checks in the observer and
        // validators stop applying.
        if (!visible) {
            presenter.clearFocus();
        }
    }
}
