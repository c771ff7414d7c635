/*
 * Dialog button that closes the dialog, records the stored music as audio through RecordSaver,
 * then clears the pending music.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.DialogInterface;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.business.RecordSaver;

class MainDownloadConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	final Music music;

	MainDownloadConfirmListener(MainActivity parentActivity, Music intentMusic) {
		this.activity = parentActivity;
		this.music = intentMusic;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 隐藏原来的页面
		dialog.dismiss();
		// The music was captured at construction, so clearing the pending music afterwards cannot
		// change what is recorded.
		new RecordSaver(this.activity).record(this.music, "audio", null);
		this.activity.clearPendingMusic();
	}
}
