/*
 * Routes taps on the recharge screen. The six preset images set fragment.amount to a fixed yuan
 * figure and highlight index 1 to 6. The submit and pay_cancel buttons act only after checkAmount
 * passes: submit sends the user's details to submitPayment, and pay_cancel opens the pay-type
 * dialog.
 */
package cn.zenrevik.sing.ui.activities.pay;

import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.ui.manager.UserSession;

/**
 * 选择充值金额，发起支付宝或者易宝支付
 * 
 */
class PayButtonClickListener implements View.OnClickListener {

	final PayFragment fragment;

	PayButtonClickListener(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for every tap, including ids that fall to default.
		fragment.hideKeyboard();
		switch (v.getId()) {
		case R.id.image0:// 6元
			fragment.amount = "6";
			fragment.highlightImage(1);
			break;
		case R.id.image1:// 12元
			fragment.amount = "12";
			fragment.highlightImage(2);
			break;
		case R.id.image2:// 18元
			fragment.amount = "18";
			fragment.highlightImage(3);
			break;
		case R.id.image3:// 30元
			fragment.amount = "30";
			fragment.highlightImage(4);
			break;
		case R.id.image4:// 60元
			fragment.amount = "60";
			fragment.highlightImage(5);
			break;
		case R.id.image5:// 148元
			fragment.amount = "148";
			fragment.highlightImage(6);
			break;
		case R.id.pay_submit:// rmb支付
			if (fragment.checkAmount()) {
				fragment.showProgress();
				User user = UserSession.getUser();
				// This parse relies on checkAmount having accepted the text. The fifth argument is
				// rmb * 100 and the sixth is rmb, so 12 yuan sends "1200" and "12".
				int rmb = Integer.parseInt(fragment.amount);
				fragment.submitPayment(user.uid, user.sid,
						user.name, "102", String.valueOf(rmb * 100),
						String.valueOf(rmb));
			}
			break;
		case R.id.pay_cancel:
			if (fragment.checkAmount()) {
				fragment.showPayTypeDialog();
			}
			break;
		default:
			break;
		}
	}
}
