/*
 * Handles the server response to a feedback request by showing a success toast when the returned
 * bean has status 200. A null bean or any other status shows nothing. The sender is handed to the
 * base callback.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.ui.manager.RequestResultCallback;
import cn.zenrevik.sing.ui.manager.RequestSender;
import cn.zenrevik.sing.util.ToastUtils;

class FeedbackCallback extends RequestResultCallback {
    final SingController controller;

    FeedbackCallback(SingController controller, RequestSender sender) {
        super(sender);
        this.controller = controller;
    }

    @Override
    public void onResult(DefaultBean resultBean) {
        if (resultBean != null && resultBean.getStatus() == 200) {
            ToastUtils.showShortText("反馈成功，您可以重试一下！");
        }
    }
}
