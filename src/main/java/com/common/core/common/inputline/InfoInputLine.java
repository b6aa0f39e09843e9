/*
 * Ties an EditText to an InfoValidator and tracks the field's state through focus changes. When
 * the field gains focus, it asks the validator for the short style and marks the field as being
 * edited. When focus leaves, it marks the field empty, correct or in error using validate(), then
 * reports pass or error to the validator. Each text edit is passed to the validator and then sent
 * to java.util.Observable observers, so a form can recheck its fields as the user types.
 */
package com.common.core.common.inputline;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.Observable;

/**
 * Description: 输入校验输入框
 */
public class InfoInputLine extends Observable implements Validatable {
    /**
     * Also read by validate(), which treats a null validator as not valid.
     */
    private InfoValidator validator;

    /**
     * Starts at DEFAULT_STATUS and changes only in the focus listener.
     */
    @InputStatus
    private int status = InputStatus.DEFAULT_STATUS;

    public @interface InputStatus {
        int DEFAULT_STATUS = 0;
        int EMPTY_STATUS = 1;
        int ERROR_STATUS = 2;
        int CORRECT_STATUS = 3;
        int INPUT_STATUS = 4;
    }

    public InfoInputLine(final EditText editText, final InfoValidator validator) {
        this.validator = validator;

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    validator.OnEditLengthChanged(InfoValidator.TextLengthStyle
                            .SHORT);
                    status = InputStatus.INPUT_STATUS;
                }
                else {
                    // Empty text skips validation and sets EMPTY_STATUS, which verify() ignores,
                    // so an empty field shows neither pass nor error.
                    if (!TextUtils.isEmpty(editText.getText())) {
                        // The LONG style is applied before validate() runs.
                        validator.OnEditLengthChanged(InfoValidator.TextLengthStyle.LONG);
                        if (validate()) {
                            status = InputStatus.CORRECT_STATUS;
                        }
                        else {
                            status = InputStatus.ERROR_STATUS;
                        }
                    }
                    else {
                        status = InputStatus.EMPTY_STATUS;
                    }
                }
                // Runs on both gaining and losing focus; after gaining focus the status is
                // INPUT_STATUS, so verify does nothing.
                verify();
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validator.onTextChanged(s);
                // Observable sends nothing unless setChanged is called first.
                setChanged();
                notifyObservers();
            }
        });
    }

    @Override
    public boolean validate() {
        return validator != null && validator.isValid();
    }

    /**
     * 验证输入类型
     */
    private void verify() {
        if (validator != null) {
            switch (status) {
                case InputStatus.CORRECT_STATUS:
                    validator.onPass();
                    break;
                case InputStatus.ERROR_STATUS:
                    validator.onError();
                    break;
            }
        }
    }

    /**
     * Sends the same notice as a text edit, without changing the text.
     */
    public void updateObservers() {
        setChanged();
        notifyObservers();
    }
}
