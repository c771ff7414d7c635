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
            case R.id.btn_sub_gift_count:
                // No bound is applied here; the value passed on may go below 1.
                sender.setGiftCount(sender.getGiftCount() - 1);
                break;
            case R.id.btn_add_gift_count:
                sender.setGiftCount(sender.getGiftCount() + 1);
                break;
            case R.id.txt_gift_count:
                sender.showWheelPopup();
                break;
            case R.id.btn_go_charge:
                // goPay runs before the dialog is dismissed.
                sender.listener.goPay();
                sender.dismissDialog();
                break;
            case R.id.btn_send_gift:
                sender.sendGift();
                break;
            default:
                break;
        }

    }
}
