/*
 * Click listener that opens the sender's wheel popup whichever view it is attached to.
 */
package cn.zenrevik.sing.util;

import android.view.View;

class GiftSenderClickListener implements View.OnClickListener {
    final DialogGiftSender sender;

    GiftSenderClickListener(DialogGiftSender sender) {
        this.sender = sender;
    }

    @Override
    public void onClick(View v) {
        this.sender.showWheelPopup();
    }
}
