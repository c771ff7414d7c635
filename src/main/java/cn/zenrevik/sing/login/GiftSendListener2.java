/*
 * Bridges the gift sender dialog's buttons back to the live gift controller for one chosen gift.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.bean.GiftBean;
import cn.zenrevik.sing.ui.activities.pay.PayActivity;
import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.DialogGiftSender;

class GiftSendListener2 implements DialogGiftSender.OnButtonClickListener {
    final LiveGiftController controller;
    final GiftBean gift;

    GiftSendListener2(LiveGiftController controller, GiftBean gift) {
        this.controller = controller;
        this.gift = gift;
    }

    /**
     * Sends count copies of the held gift. The login and balance checks happen in doSendGift.
     */
    @Override
    public void send(int count) {
        this.controller.doSendGift(this.gift, count);
    }

    /**
     * Opens the pay screen from the live room activity.
     */
    @Override
    public void goPay() {
        ActivityNavigator.startActivity(this.controller.activity, PayActivity.class);
    }
}
