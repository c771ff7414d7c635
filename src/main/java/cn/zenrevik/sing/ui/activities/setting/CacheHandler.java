/*
 * Main-thread handler for the cache worker threads: message 1 carries a formatted cache size to
 * display, and message 2 signals that clearing has finished.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.os.Handler;
import android.os.Message;

import cn.zenrevik.sing.util.ToastUtils;

class CacheHandler extends Handler {

	final SettingNewActivity activity;
	
	CacheHandler(SettingNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj is the size string built by CacheSizeThread.
			String size = msg.obj.toString();
			activity.bindPhoneText.setText(size);
			break;

		case 2:
			activity.dismissProgressDialog();
			ToastUtils.showShortText("清空缓存成功");
			// After clearing, the label is reset directly rather than the size being measured
			// again.
			activity.bindPhoneText.setText("0.0B");
			break;

		default:
			break;
		}
	}

}
