/*
 * Dispatches gift dialog clicks by view id: giftCount5 lowers the sender's count by one,
 * giftCount1 raises it by one, giftHalfCountBtn opens the wheel popup, giftSendOkBtn sends. Other
 * ids are ignored.
 */
package cn.zenrevik.sing.util;

import android.view.View;

import cn.zenrevik.sing.R;

class GiftSenderButtonListener implements View.OnClickListener {
    final DialogGiftSender sender;

    GiftSenderButtonListener(DialogGiftSender sender) {
        this.sender = sender;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.giftCount5:
                sender.setGiftCount(sender.getGiftCount() - 1);
                break;
            case R.id.giftCount1:
                sender.setGiftCount(sender.getGiftCount() + 1);
                break;
            case R.id.giftHalfCountBtn:
                sender.showWheelPopup();
                break;
            // goPay runs on the sender's listener before the dialog is dismissed.
            case R.id.giftSendCancelBtn:
                sender.listener.goPay();
                sender.dismissDialog();
                break;
            case R.id.giftSendOkBtn:
                sender.sendGift();
                break;
            default:
                break;
        }

    }
}
