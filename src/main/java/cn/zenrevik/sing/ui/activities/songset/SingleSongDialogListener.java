/*
 * Handles the three buttons of the sing dialog for one song. Negative resets the action button to
 * 演唱 and dismisses. Positive starts the song's download and broadcasts the returned result code
 * with the song id. Neutral opens SingNoMusicActivity in audio record mode.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zenrevik.sing.bean.Music;
import cn.zenrevik.sing.ui.activities.record.SingNoMusicActivity;

class SingleSongDialogListener implements DialogInterface.OnClickListener {
	SingleSonglistActivity activity;
	Music music;

	SingleSongDialogListener(SingleSonglistActivity activity, Music music) {
		this.activity = activity;
		this.music = music;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			// The action button may not exist, so it is reset only when present.
			if (activity.actionButton != null) {
				activity.updateButton(activity.actionButton, 0, "演唱");
			}
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			int resultCode = activity.downloadManager.startDownload(activity,
					music);
			// The code returned by startDownload is passed on as is, so any download outcome goes
			// through sendPlayBroadcast.
			activity.sendPlayBroadcast(resultCode, music.getId());
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			Intent intent = new Intent(activity, SingNoMusicActivity.class);
			intent.putExtra("mode", "audio");
			intent.putExtra("action", "record");
			// Unlike the other two branches, this one does not dismiss the dialog.
			activity.startActivity(intent);
			break;
		}
	}
}
