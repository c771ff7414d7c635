/*
 * Dialog button listener that only dismisses its dialog; the stored activity is never used.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.DialogInterface;

/**
 * 关闭对话框点击事件监听器
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final PlayActivity activity;
	
	DismissDialogListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
