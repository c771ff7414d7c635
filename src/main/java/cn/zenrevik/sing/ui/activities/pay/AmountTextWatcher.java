/*
 * Recomputes the coin preview each time the custom amount changes. The trimmed text is copied into
 * fragment.amount, and if it is a positive integer, tipText shows 100 coins per unit, e.g. 6 gives
 * 600.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zenrevik.sing.util.LevelUtil;

class AmountTextWatcher implements TextWatcher {

	final PayFragment fragment;

	AmountTextWatcher(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(Editable s) {
		fragment.amount = fragment.amountInput.getText().toString().trim();
		if (!LevelUtil.isPositiveInteger(fragment.amount)) {
			fragment.tipText.setText("");
			return;
		}
		// 换算出的金币数不能超过 int 上限
		long amount = Long.parseLong(fragment.amount) * 100;
		if (amount > Integer.MAX_VALUE) {
			// Clearing the field re-enters this method, which blanks tipText, so the limit message
			// set next is the one that stays.
			fragment.amountInput.setText("");
			fragment.tipText.setText("土豪，你超出了充值上限了!");
		} else {
			int coins = Integer.parseInt(fragment.amount) * 100;
			fragment.tipText.setText(coins + "");
		}
	}
}
