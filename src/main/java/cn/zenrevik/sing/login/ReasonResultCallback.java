/*
 * Shows the server's answer to a report as a toast. Status 200 shows a fixed text, any other
 * status shows the returned msg, and a null bean shows nothing.
 */
package cn.zenrevik.sing.login;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.ui.manager.RequestResultCallback;
import cn.zenrevik.sing.ui.manager.RequestSender;
import cn.zenrevik.sing.util.ToastUtils;

// 举报结果回调
class ReasonResultCallback extends RequestResultCallback {
    final ReasonClickListener listener;

    ReasonResultCallback(ReasonClickListener listener, RequestSender requestSender) {
        super(requestSender);
        this.listener = listener;
    }

    @Override
    public void onResult(DefaultBean bean) {
        if(bean != null) {
            if(bean.getStatus() == 200) {
                ToastUtils.showShortText("");
            } else {
                ToastUtils.showShortText(bean.getMsg());
            }

        }
    }
}
