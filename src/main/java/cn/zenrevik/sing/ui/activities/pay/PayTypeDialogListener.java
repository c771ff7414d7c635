/*
 * Handles a choice in the pay-type dialog by opening YeePayActivity with the chosen payType and
 * the fragment's current amount as rmbValue.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 前两个选项打开易宝支付页面，payType 分别为 104 和 105
 * 
 */
class PayTypeDialogListener implements DialogInterface.OnClickListener {

	final PayFragment fragment;

	PayTypeDialogListener(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 maps to "104" and index 1 to "105"; any higher index starts nothing.
		if (which < 2) {
			Intent intent = new Intent(fragment.getActivity(),
					YeePayActivity.class);
			intent.putExtra("payType", which == 0 ? "104" : "105");
			intent.putExtra("rmbValue", fragment.amount);
			fragment.startActivity(intent);
		}
	}
}
