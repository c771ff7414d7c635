/*
 * Shows a short toast whenever the trimmed input reaches 140 characters or more; it only warns and
 * leaves the text unchanged.
 */
package cn.zenrevik.sing.ui.activities.msgsystem.controller;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zenrevik.sing.util.ToastUtils;

class InputLengthWatcher implements TextWatcher {
    final InputController controller;

    InputLengthWatcher(InputController inputController) {
        controller = inputController;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Over 139 means 140 or more, and the toast repeats on each change for as long as the text
        // stays that long.
        if (controller.inputEditText.getText().toString().trim().length() > 139) {
            ToastUtils.showShortText("最多只能输入140个字");
        }

    }
}
