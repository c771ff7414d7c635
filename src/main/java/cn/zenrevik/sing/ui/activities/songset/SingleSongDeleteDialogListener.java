/*
 * Handles the confirm dialog for a download. The positive button cancels the download at the
 * stored path, the negative button only dismisses, and other buttons do nothing.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.content.DialogInterface;

class SingleSongDeleteDialogListener implements DialogInterface.OnClickListener {
	SingleSonglistActivity activity;
	String path;

	SingleSongDeleteDialogListener(SingleSonglistActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		case DialogInterface.BUTTON_POSITIVE:
			activity.cancelDownload(path);
			dialog.dismiss();
			break;
		}
	}
}
