/*
 * Click handler for the top bar's back control; it calls exitActivity on the owning BaseActivity
 * unless that activity is already finishing.
 */
package cn.zenrevik.sing.ui.activities;

import android.view.View;

/**
 * 顶部条返回点击事件
 * 
 * 
 */
class BaseActivityBackListener implements View.OnClickListener {

	final BaseActivity activity;

	BaseActivityBackListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isFinishing()) {
			activity.exitActivity();
		}
	}
}
