/*
 * Connects the send dialog's buttons to the panel for one captured gift. Send forwards the chosen
 * count to GiftPanel.sendGift, which checks login and balance. goPay opens the payment screen
 * without hiding the panel.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.bean.GiftBean;
import cn.zenrevik.sing.ui.activities.pay.PayActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.DialogGiftSender.OnButtonClickListener;

class GiftSendListener implements OnButtonClickListener {

    final GiftPanel panel;
    final GiftBean gift;

    GiftSendListener(GiftPanel panel, GiftBean gift) {
        this.panel = panel;
        this.gift = gift;
    }

    @Override
    public void send(int count) {
        panel.sendGift(gift, count);
    }

    @Override
    public void goPay() {
        ActivityNavigator.startActivity(panel.activity, PayActivity.class);
    }
}
