/*
 * Dialog button that records the stored music as audio only when downloadFinished is set; either
 * way it closes the dialog.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.DialogInterface;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.business.RecordSaver;

class MainPlayConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	final Music music;

	MainPlayConfirmListener(MainActivity parentActivity, Music music) {
		this.activity = parentActivity;
		this.music = music;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 跳转到演唱页面
		if (this.activity.downloadFinished) {
			new RecordSaver(this.activity).record(this.music, "audio", null);
			dialog.dismiss();
		} else {
			dialog.dismiss();
		}
	}
}
