/*
 * TextWatcher bound to a DialogGiftSender whose three callbacks all have empty bodies, so edits to
 * a watched field reach no sender method through it.
 */
package cn.zenrevik.sing.util;

import android.text.Editable;
import android.text.TextWatcher;

class GiftSenderTextWatcher implements TextWatcher {
    final DialogGiftSender sender;

    GiftSenderTextWatcher(DialogGiftSender sender) {
        this.sender = sender;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
