/*
 * Receives download progress as message 44, with an int under progress, and mirrors it into the
 * activity's progress dialog; nothing happens when no dialog exists.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zenrevik.framework.log.Logger;

class MainDownloadHandler extends Handler {

	final MainActivity activity;

	MainDownloadHandler(MainActivity parentActivity) {
		this.activity = parentActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 44:
			int progress = msg.getData().getInt("progress");
			if (this.activity.progressDialog != null) {
				// At 100 it shows a toast, relabels the negative button and sets downloadFinished,
				// which MainPlayConfirmListener checks before recording.
				if (progress == 100) {
					Logger.debug("MainActivity", "下载完成！");
					Toast.makeText(this.activity, "下载完成！", Toast.LENGTH_SHORT).show();
					// 改变状态
					this.activity.progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(
							"马上演唱");
					this.activity.downloadFinished = true;
					this.activity.progressDialog.setProgress(100);
				} else {
					this.activity.progressDialog.setProgress(progress);
				}
			}
			break;
		}
	}
}
