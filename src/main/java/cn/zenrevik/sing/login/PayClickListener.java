/*
 * Charge-button listener in the gift panel. It hides the panel, which does nothing when the panel
 * is already hidden, and then opens the pay screen from the live room activity.
 */
package cn.zenrevik.sing.login;

import android.view.View;

import cn.zenrevik.sing.ui.activities.pay.PayActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

class PayClickListener implements View.OnClickListener {
    final LiveGiftController controller;

    PayClickListener(LiveGiftController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.hideGiftPanel();
        ActivityNavigator.startActivity(this.controller.activity, PayActivity.class);
    }
}
