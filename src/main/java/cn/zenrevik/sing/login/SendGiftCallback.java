/*
 * Handles the reply to a gift send. The server message is toasted whenever the body is a JSON
 * object. On status 200 it plays the send animation, increments the screen's gift count, logs
 * success, reloads the ranking and the received gifts, then subtracts the price from the shared
 * coin balance and refreshes the label. A failed request only logs a failure.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.util.ImageAnimator;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SendGiftCallback extends AsyncHttpResponseHandler {
    final GiftPanel panel;
    /**
     * Holds the coins spent as computed in GiftPanel.sendGift, unit value times count; for
     * example, 30 for three gifts worth 10.
     */
    final int count;

    SendGiftCallback(GiftPanel panel, int count) {
        super();
        this.panel = panel;
        this.count = count;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        if (response != null && response.startsWith("{")) {
            DefaultBean result = JSON.parseObject(response, DefaultBean.class);
            ToastUtils.showShortText(result.getMsg());
            if (result.getStatus() == 200) {
                new ImageAnimator().playAnimation(panel.sendProgress);
                panel.activity.incrementGiftCount();
                panel.reportGift(1);
                panel.loadRankList();
                // The cache is passed as true, so the received-gifts page may show cached data
                // before the fresh reply arrives.
                panel.loadAcceptGifts(true);
                // Deducted locally only after success, so a rejected send leaves the balance as it
                // was; updateBalance must follow to show the new value.
                AppConfig.coinCount -= count;
                panel.updateBalance();
                panel.activity.playController.scheduleHideControls();
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String response) {
        super.onFailure(error, response);
        panel.reportGift(0);
    }
}
