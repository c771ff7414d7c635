/*
 * Shows the outcome of a report request as a toast: a null result means no network, status 200
 * means the report succeeded, and any other status shows the result's message.
 */
package cn.zenrevik.sing.ui.activities.msgsystem;

import cn.zenrevik.sing.bean.DefaultBean;
import cn.zenrevik.sing.ui.manager.RequestResultCallback;
import cn.zenrevik.sing.ui.manager.RequestSender;
import cn.zenrevik.sing.util.ToastUtils;

class ReportResultCallback extends RequestResultCallback {
    final ChatingActivity activity;

    ReportResultCallback(ChatingActivity chatingActivity, RequestSender sender) {
        super(sender);
        this.activity = chatingActivity;
    }

	@Override
	public void onResult(DefaultBean result) {
		if (result == null) {
			ToastUtils.showShortText("暂无网络");
		} else if (result.getStatus() == 200) {
			ToastUtils.showShortText("举报成功");
		} else {
			ToastUtils.showShortText(result.getMsg());
		}
	}
}
