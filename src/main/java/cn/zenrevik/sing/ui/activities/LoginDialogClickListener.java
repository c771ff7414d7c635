/*
 * Handles the login prompt's buttons. The positive button dismisses the dialog and starts
 * LoginActivity for a result under request code 23, which returns to the host activity's
 * onActivityResult. The negative button only dismisses.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 登录对话框点击监听器
 */
class LoginDialogClickListener implements DialogInterface.OnClickListener {
	
	final BaseActivity activity;
	
	LoginDialogClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		switch (arg1) {
		case DialogInterface.BUTTON_POSITIVE:
			arg0.dismiss();
			Intent intent = new Intent(activity,
					LoginActivity.class);
			activity.startActivityForResult(intent, 23);
			
			break;
			
		case DialogInterface.BUTTON_NEGATIVE:
			arg0.dismiss();
			break;

		default:
			break;
		}

	}
}
