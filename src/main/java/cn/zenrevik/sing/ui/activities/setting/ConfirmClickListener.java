/*
 * Dialog listener that starts cache clearing on the activity only when the positive button is
 * pressed; any other button does nothing here.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final SettingNewActivity activity;
	
	ConfirmClickListener(SettingNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
        	activity.clearCache();
        }
	}

}
