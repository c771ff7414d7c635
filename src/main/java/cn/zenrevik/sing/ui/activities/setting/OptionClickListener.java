/*
 * Choice listener shared by two option dialogs: mode 1 is message receiving with two options, and
 * any other mode is video playback with three options.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.content.DialogInterface;

import cn.zenrevik.framework.prefs.SharedPrefs;

class OptionClickListener implements DialogInterface.OnClickListener {

	final int mode;
	final SettingNewActivity activity;

	OptionClickListener(SettingNewActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mode == 1) {
			// which is the chosen item index; negative values (dialog buttons) and indexes past
			// the option count are ignored.
			if (which < 0 || which >= 2)
				return;
			// Picking the current choice again saves nothing.
			if (activity.msgReceiveIndex == which)
				return;
			// Index 0 saves the permission as false, index 1 as true.
			if (which == 0) {
				activity.saveMessagePermission(false);
			} else {
				activity.saveMessagePermission(true);
			}
			activity.msgReceiveText.setText(activity.msgReceiveOptions[which]);
		} else {
			if (which < 0 || which >= 3)
				return;
			
			activity.videoPlayText.setText(activity.videoPlayOptions[which]);
			// The index is written straight to preferences under this key, with no server call.
			SharedPrefs.putInt2("VedioPlayConfig", which).commit();
		}
	}
}
