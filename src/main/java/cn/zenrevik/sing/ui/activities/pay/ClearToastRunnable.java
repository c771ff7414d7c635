/*
 * When run, shows a long toast with empty text through ToastUtils.
 */
package cn.zenrevik.sing.ui.activities.pay;

import cn.zenrevik.sing.util.ToastUtils;

class ClearToastRunnable implements Runnable {

	final YeePayActivity.MyWebViewClient client;

	ClearToastRunnable(YeePayActivity.MyWebViewClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		ToastUtils.showLongText("");
	}
}
