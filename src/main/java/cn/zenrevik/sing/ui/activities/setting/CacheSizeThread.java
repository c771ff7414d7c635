/*
 * Background thread that measures the app cache directory and the image loader's cache directory
 * as one formatted total, then posts it to the activity's handler as message 1.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.os.Message;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.util.FileSizeUtils;

class CacheSizeThread extends Thread {

	final SettingNewActivity activity;
	
	CacheSizeThread(SettingNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String size = FileSizeUtils.formatTotalSize(StoragePaths.getDirectory("CACHE"),
				com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(activity).getAbsolutePath());

		// Sending through the handler moves the result to the main thread, where CacheHandler sets
		// the label text.
		Message m = activity.handler.obtainMessage();
		m.obj = size;
		m.what = 1;
		activity.handler.sendMessage(m);
	}

}
