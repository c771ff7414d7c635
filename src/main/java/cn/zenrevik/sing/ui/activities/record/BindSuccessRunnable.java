/*
 * Runs after ShareBindListener reports a completed bind: shows a success toast, then sets
 * weiboBound and weiboValid to true.
 */
package cn.zenrevik.sing.ui.activities.record;

import cn.zenrevik.sing.util.ToastUtils;

class BindSuccessRunnable implements Runnable {
    final ShareBindListener listener;

    BindSuccessRunnable(ShareBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.showShortText("绑定成功");
        listener.activity.weiboBound = true;
        listener.activity.weiboValid = true;
    }
}
