/*
 * Callbacks that InfoInputLine uses: isValid decides correctness and onTextChanged runs on each
 * edit. onPass or onError follows when focus leaves a non-empty field. OnEditLengthChanged
 * receives SHORT on focus and LONG on blur.
 */
package com.common.core.common.inputline;

import android.support.annotation.Nullable;

/**
 * Description: 验证校验
 */
public abstract class InfoValidator {
    protected abstract boolean isValid();

    protected abstract void onTextChanged(@Nullable CharSequence s);

    protected abstract void onPass();

    protected abstract void onError();

    protected abstract void OnEditLengthChanged(@TextLengthStyle int style);

    public @interface TextLengthStyle {
        int SHORT = 1;
        int MEDIUM = 2;
        int LONG = 3;
    }
}
