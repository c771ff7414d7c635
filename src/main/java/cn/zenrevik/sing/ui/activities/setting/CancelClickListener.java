package cn.zenrevik.sing.ui.activities.setting;

import android.view.View;

import cn.zenrevik.sing.util.ToastUtils;

/** 注销按钮：勾选注销须知后才发出注销请求 */
class CancelClickListener implements View.OnClickListener {
	final CancleAccountActivity activity;

	CancelClickListener(CancleAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.checkBox.isChecked()) {
			ToastUtils.showShortText("请先勾选同意注销账号");
			return;
		}
		activity.cancelAccount();
	}
}
