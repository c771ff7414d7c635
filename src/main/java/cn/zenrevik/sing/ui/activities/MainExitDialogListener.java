/*
 * Exit dialog button that clears the global AppConfig.running flag and then finishes MainActivity,
 * whichever button was pressed.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.DialogInterface;

import cn.zenrevik.sing.context.AppConfig;

/**
 * 退出对话框按钮点击监听器
 * 
 * 
 */
class MainExitDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	MainExitDialogListener(MainActivity parentActivity) {
		this.activity = parentActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		AppConfig.running = false;
		this.activity.finish();
	}
}
