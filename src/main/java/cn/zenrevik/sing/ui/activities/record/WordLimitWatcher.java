/*
 * Refreshes counterText on each edit, measuring descriptionEdit's whole text rather than the
 * changed range.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.text.Editable;
import android.text.TextWatcher;

class WordLimitWatcher implements TextWatcher {
    final SingAddCoverActivity activity;

    WordLimitWatcher(SingAddCoverActivity singaddcoveractivity) {
        this.activity = singaddcoveractivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        int length = activity.descriptionEdit.getText().toString().length();
        // Exactly 140 characters already counts as over: 140 gives "0(输入内容大于140字) ", 150 gives
        // "-10(…)", and 139 gives "还可以输入1个字". The colours are ARGB ints: -65536 is opaque red and
        // -16777216 is opaque black.
        if (140 - length <= 0) {
            activity.counterText.setText((140 - length) + "(输入内容大于140字) ");
            activity.counterText.setTextColor(-65536);
        } else {
            activity.counterText.setText("还可以输入" + (140 - length) + "个字");
            activity.counterText.setTextColor(-16777216);
        }
    }
}
