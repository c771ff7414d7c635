/*
 * Enables the password field's clear button in LoginController while the field holds text and
 * disables it when empty, checking the length in each TextWatcher callback.
 */
package cn.zenrevik.sing.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher which decides whether to show delete button of the password field.
 *
 */
class PasswordInputWatcher implements TextWatcher {

    final LoginController controller;

    PasswordInputWatcher(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            controller.setClearPasswordEnabled(true);
        } else {
            controller.setClearPasswordEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs with the text as it was before the edit; the later callbacks see the new text, so
        // the last state set matches the current content.
        if (s.length() > 0) {
            controller.setClearPasswordEnabled(true);
        } else {
            controller.setClearPasswordEnabled(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            controller.setClearPasswordEnabled(true);
        } else {
            controller.setClearPasswordEnabled(false);
        }
    }

}
