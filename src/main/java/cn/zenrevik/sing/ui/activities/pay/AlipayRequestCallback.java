/*
 * Receives the body from SubmitPayCallback's pay-URL request and starts an AlipayThread with it;
 * success and failure both dismiss the fragment's progress indicator.
 */
package cn.zenrevik.sing.ui.activities.pay;

import cn.zenrevik.sing.util.ToastUtils;

class AlipayRequestCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final SubmitPayCallback submitCallback;

	AlipayRequestCallback(SubmitPayCallback submitCallback) {
		this.submitCallback = submitCallback;
	}

	@Override
	public void onSuccess(String str) {
		// 创建线程执行支付宝支付
		new AlipayThread(submitCallback.fragment, str).start();
		// This runs right after start(), so the spinner closes before the thread has any payment
		// result.
		submitCallback.fragment.dismissProgress();
	}

	@Override
	public void onFailure(Throwable t, String s) {
		submitCallback.fragment.dismissProgress();
		ToastUtils.showShortText("支付宝请求超时");
	}
}
