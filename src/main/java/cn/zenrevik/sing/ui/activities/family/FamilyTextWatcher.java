/*
 * Reacts to each text change in FamilyCreateActivity according to mode. Mode 1 sends a non-empty
 * name that differs from the activity's stored name for a server check, mode 2 sends a non-empty
 * badge for a check, and mode 3 shows the character count out of 100.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class FamilyTextWatcher implements TextWatcher {

    final FamilyCreateActivity activity;

    /**
     * 1校验名称，2校验家族徽章，3更新字数
     */
    private int mode;

    public FamilyTextWatcher(FamilyCreateActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks run in onTextChanged, so each keystroke that leaves a qualifying value starts
        // another request through activity.submit.
        switch (mode) {
            case 1:
                String name = activity.nameEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(name) && !name.equals(activity.name)) {
                    activity.submit(activity.nameEdit.getText().toString().trim(), 1); // 验证
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(activity.badgeEdit.getText().toString().trim())) {
                    activity.submit(activity.badgeEdit.getText().toString().trim(), 2); // 验证
                }
                break;
            case 3:
                // The count uses the trimmed text, e.g. "  ab " shows "2/100".
                activity.badgeLabel.setText(activity.introEdit.getText().toString().trim()
                        .length()
                        + "/100");
        }

    }
}
