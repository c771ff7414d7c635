/*
 * Text watcher for the transfer input; its three callbacks are empty, so edits trigger nothing.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 转赠内容监听事件
 */
class TransferHomeTextWatcher implements TextWatcher {
    final TransferHomeActivity activity;
    /**
     * Starts as the nick name passed in; no callback here reads or changes it.
     */
    String text;

    public TransferHomeTextWatcher(TransferHomeActivity activity, String nickName) {
        this.activity = activity;
        this.text = nickName;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
