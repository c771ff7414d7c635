/*
 * Keeps the account field's clear button enabled only while the field has text, passing an
 * emptiness check to LoginController from every TextWatcher callback.
 */
package cn.zenrevik.sing.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher which decides whether to show the account deletion button based on
 * the length of the input text.
 *
 */
class AccountInputWatcher implements TextWatcher {

    final LoginController controller;

    AccountInputWatcher(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            controller.setClearAccountEnabled(true);
        } else {
            controller.setClearAccountEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Here s is the text before the edit, so this call can report the old state; onTextChanged
        // and afterTextChanged follow with the new text and set the final state.
        if (s.length() > 0) {
            controller.setClearAccountEnabled(true);
        } else {
            controller.setClearAccountEnabled(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            controller.setClearAccountEnabled(true);
        } else {
            controller.setClearAccountEnabled(false);
        }
    }

}
