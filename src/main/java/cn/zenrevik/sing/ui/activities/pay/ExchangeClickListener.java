/*
 * Handles the exchange button: an empty trimmed amount only shows a toast, and any other text goes
 * to ExchangeFragment.exchange.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.sing.util.ToastUtils;

class ExchangeClickListener implements android.view.View.OnClickListener {
	final ExchangeFragment fragment;
	
	ExchangeClickListener(ExchangeFragment f) {
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		String amount = fragment.amountInput.getText().toString().trim();
		if (TextUtils.isEmpty(amount)) {
			ToastUtils.showShortText("请输入需要兑换的贝壳数");
		} else {
			fragment.exchange(amount);
		}
	}
}
