/*
 * Updates the remaining-character label after each edit, counting down from an allowance of 500
 * characters.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入监听事件
 */
class FamilySendMessageTextWatcher implements TextWatcher {
    final FamilySendMessageActivity activity;

    FamilySendMessageTextWatcher(FamilySendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Computed from the full text on each edit, e.g. 120 characters shows 剩余380字.
        activity.wordCountView.setText("剩余" + (500 - s.length()) + "字");
    }
}
