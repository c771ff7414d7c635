/*
 * Handles one Downloader's provider events: opens the .tmp file, writes each chunk, updates byte
 * counts and speed, and renames the .tmp file to the target on finish, then forwards each event to
 * the manager's listener. onStart and onProcess return false to the provider when the file cannot
 * be opened or written.
 */
package cn.zenrevik.framework.download;

import cn.zenrevik.framework.network.BaseProvider;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.sing.context.App;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

class DownloaderDownloadListener implements BaseProvider.OnDownloadListener {

	final Downloader downloader;

	DownloaderDownloadListener(Downloader d) {
		downloader = d;

	}

	/**
	 * index is the resume offset and total the remaining length, so resuming at 1000 with 4000
	 * remaining sets total bytes to 5000; the manager's answer decides the result only after local
	 * setup succeeds.
	 */
	public boolean onStart(BaseProvider provider, String mime, int index, int total) {
		Logger.log("Downloader", "prepare " + index + ", " + total);
	
		if (!this.downloader.openOutputStream(true)){
			return false;
		}

		downloader.startSpeedMeter(index);
		downloader.task.setDownloadedBytes(index);
		downloader.task.setTotalBytes(index + total);

		if (downloader.downloadListener != null) {
			return downloader.downloadListener.onStart(provider, mime, index, total);
		} else {
			return true;
		}
	}

	public boolean onProcess(BaseProvider provider, byte[] buffer, int start, int length) {
		// A null stream means an earlier open or write failed, so later chunks are refused.
		if (downloader.outputStream == null) {
			return false;
		}
		try {
			downloader.outputStream.write(buffer, start, length);
		} catch (IOException e) {
			// Classifies the failure: no storage card gives -40, the same as unknown; free space
			// no larger than this chunk gives -41; otherwise -42; the first two also show a toast.
			downloader.outputStream = null;
			int err = -40; // unknown error
			if (!StoragePaths.hasStorageCard()) {
				err = -40; // no card
				downloader.postToast("哎哟，没有发现您的存储卡");
			} else if (StoragePaths.getFreeSpace() <= length) {
				err = -41; // no space
				downloader.postToast("您的存储卡空间不足额");
			} else {
				err = -42; // write error
			}
			if(downloader.statsMode == 0){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", "acc");
				map.put("res", String.valueOf(err));
				MobclickAgent.onEvent(App.getInstance(), "KS_DOWN_MUSIC", map);
			}
			return false;
		}
		
		// Counts bytes only after a successful write; 5000 plus a 4096-byte chunk gives 9096,
		// which also feeds the speed meter.
		long completedByte = downloader.task.getDownloadedBytes() + length;
		downloader.updateSpeed(completedByte);
		downloader.task.setDownloadedBytes(completedByte);
		
		if (downloader.downloadListener != null) {
			downloader.downloadListener.onProcess(provider, buffer, start, length);
		}
		return true;
	}

	public void onFinish(BaseProvider provider) {
		downloader.stopSpeedMeter();
		if (downloader.outputStream != null) {
			try {
				downloader.outputStream.close();
			} catch (IOException e) {
				// If close fails, the method returns without renaming or telling the manager.
				return;
			}
			downloader.outputStream = null;
		}

		File temp = new File(downloader.getTempPath());

		File target = new File(downloader.task.getPath());
		// The manager's onFinish runs whether or not renameTo succeeds.
		temp.renameTo(target);

		if (downloader.downloadListener != null) {
			downloader.downloadListener.onFinish(provider);
		}
		Logger.log("Downloader", "onFinish");
	}

	public void onCancel(BaseProvider provider) {
		downloader.stopSpeedMeter();
		if (downloader.downloadListener != null) {
			downloader.downloadListener.onCancel(provider);
		}
		Logger.log("Downloader", "onCancel");
	}
}
