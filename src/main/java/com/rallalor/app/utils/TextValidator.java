package com.rallalor.app.utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Input checks shared by the forms.
 */
public final class TextValidator {

    private static final int MIN_NAME_LENGTH = 2;

    private TextValidator() {
    }

    /**
     * The field's text without surrounding blanks; "" for a field with no text.
     */
    public static String safeGetText(EditText editText) {
        CharSequence text = editText.getText();
        return text == null ? "" : text.toString().trim();
    }

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNameValid(String name) {
        return name != null && name.trim().length() >= MIN_NAME_LENGTH;
    }
}
