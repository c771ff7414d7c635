/*
 * Handles what=2 and what=3 messages such as those AlipayThread posts, and dismisses the progress
 * indicator first for every message.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.os.Handler;
import android.os.Message;

import cn.zenrevik.sing.ui.manager.UserSession;
import cn.zenrevik.sing.util.ToastUtils;

class PayResultHandler extends Handler {

	final PayFragment fragment;

	PayResultHandler(PayFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		fragment.dismissProgress();
		switch (msg.what) {
		case 2:// 支付宝返回结果
			String resultInfo = (String) msg.obj;
			// Only a result equal to "9000", ignoring case, re-requests the user's pay info and
			// shows a toast; any other result, including null, is dropped.
			if (resultInfo != null && resultInfo.equalsIgnoreCase("9000")) {
				PayActivity pa = (PayActivity) fragment.getActivity();
				pa.requestPayInfo(UserSession.getUser());
				ToastUtils.showShortText("");
			}
			break;
		case 3:// 获取支付参数失败
			String failReason = (String) msg.obj;
			ToastUtils.showLongText(failReason);
			break;
		default:
			break;
		}
	}
}
