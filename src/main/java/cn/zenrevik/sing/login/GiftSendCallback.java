/*
 * Handles the reply to a gift send. It shows the server's message, and on status 200 it subtracts
 * the price from the locally held coin count and refreshes the balance label.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.util.ToastUtils;

import com.alibaba.fastjson.JSON;

class GiftSendCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final LiveGiftController controller;
    /**
     * Total cost of the send, that is the gift value times the count.
     */
    final int price;

    GiftSendCallback(LiveGiftController controller, int i) {
        this.controller = controller;
        this.price = i;
    }

    @Override
    public void onSuccess(int i, String str) {
        super.onSuccess(i, str);
        if (str != null && str.startsWith("{")) {
            DefaultBean resultBean = JSON.parseObject(str, DefaultBean.class);
            ToastUtils.showShortText(resultBean.getMsg());
            if (resultBean.getStatus() == 200) {
                // Example: gift value 10 and count 3 give a price of 30, so a balance of 100
                // becomes 70 without a new server query.
                AppConfig.coinCount -= this.price;
                this.controller.refreshBalance();
            }
        }
    }
}
