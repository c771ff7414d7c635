/*
 * Reports a finished save on the review screen. It closes the progress dialog and re-enables the
 * save button. On success it opens SingAddCoverActivity with the kge record and finishes; on
 * failure it shows a toast.
 */
package cn.zenrevik.sing.ui.activities.record;

import android.os.Bundle;

import cn.zenrevik.sing.util.ActivityNavigator;
import cn.zenrevik.sing.util.ToastUtils;

class SaveResultRunnable implements Runnable {

	final SingNoMusicProcessActivity activity;
	final boolean success;
	final int errorCode;

	SaveResultRunnable(SingNoMusicProcessActivity paramSingNoMusicProcessActivity, boolean paramBoolean, int paramInt) {
		this.activity = paramSingNoMusicProcessActivity;
		this.success = paramBoolean;
		this.errorCode = paramInt;
	}

	@Override
	public void run() {
		if ((this.activity.progressDialog3 != null) && (this.activity.progressDialog3.isShowing()))
			this.activity.progressDialog3.dismiss();
		this.activity.saveText.setClickable(true);
		if (this.success) {
			ToastUtils.showShortText("保存完成");
			Bundle localBundle = new Bundle();
			localBundle.putSerializable("kge",
					this.activity.kge);
			ActivityNavigator.startActivity(this.activity,
					SingAddCoverActivity.class, localBundle);
			this.activity.finish();
		} else {
			String str = "保存失败: " + this.errorCode;
			// Codes -98, -95 and -94 replace the text with fixed messages for a missing recording,
			// no storage card and a full card. Any other code also goes to showMessage, and the
			// toast keeps the code, for example "保存失败: -3".
			switch (this.errorCode) {
			default:
				this.activity.showMessage(this.errorCode);
				break;
			case -98:
				str = "您的录音文件找不到额~";
				break;
			case -95:
				str = "哎哟，没有发现您的存储卡";
				break;
			case -94:
				str = "您的存储卡空间不足额~";
			}
			ToastUtils.showShortText(str);
		}
	}
}
