/*
 * Checks the exchange amount whenever its text changes and keeps the unit label and selectedAmount
 * in step with it. Input that is not a positive integer, or that exceeds AppConfig.coinCount, is
 * cleared with a toast. A number past the int range is replaced by the balance captured in
 * initViews.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.util.LevelUtil;
import cn.zenrevik.sing.util.ToastUtils;

class ExchangeAmountWatcher implements TextWatcher {
	final ExchangeFragment fragment;

	ExchangeAmountWatcher(ExchangeFragment f) {
		fragment = f;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This reads the field instead of the Editable argument, and each setText below calls this
		// method again with the new text.
		String amount = fragment.amountInput.getText().toString().trim();
		if (TextUtils.isEmpty(amount)) {
			fragment.coinText.setText("金币");
		} else {
			if (LevelUtil.isPositiveInteger(amount)) {
				// The value is parsed as a long first, so that 3000000000, which is above
				// 2147483647, is caught before Integer.parseInt would throw.
				if (Long.parseLong(amount) > Integer.MAX_VALUE) {
					fragment.amountInput.setText(fragment.coinBalance);
					fragment.amountInput.setSelection(fragment.coinBalance.length());
					ToastUtils.showShortText("土豪您输入的的贝壳数超过系统上限了");
				} else {
					if (Integer.parseInt(amount) > AppConfig.coinCount) {
						fragment.amountInput.setText("");
						ToastUtils.showShortText("您的贝壳不够了");
					} else {
						fragment.selectedAmount = amount;
						fragment.coinText.setText(amount + "金币");
					}
				}
			} else {
				ToastUtils.showShortText("请输入正确的贝壳数");
				fragment.amountInput.setText("");
			}
		}
	}
}
