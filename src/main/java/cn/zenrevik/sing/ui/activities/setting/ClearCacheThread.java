/*
 * Background thread that empties both cache directories, trims stored messages through MessageDao
 * and then posts message 2. On that message the handler closes the progress dialog and shows the
 * success toast.
 */
package cn.zenrevik.sing.ui.activities.setting;

import android.os.Message;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.dao.MessageDao;
import cn.zenrevik.sing.util.FileUtil;

class ClearCacheThread extends Thread {

	final SettingNewActivity activity;
	ClearCacheThread(SettingNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean del = FileUtil.deleteRecursive(StoragePaths.getDirectory("CACHE"), false);
		FileUtil.deleteRecursive(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(activity).getAbsolutePath(),false);
		// keepLatest(3000L) also runs on this thread, so the database work stays off the main
		// thread.
		new MessageDao(activity).keepLatest(3000L);
		
		// Sent only after all three steps finish, so the dialog stays up until clearing is
		// complete.
		Message m = activity.handler.obtainMessage();
		m.obj = del;
		m.what = 2;
		activity.handler.sendMessage(m);
	}

}
