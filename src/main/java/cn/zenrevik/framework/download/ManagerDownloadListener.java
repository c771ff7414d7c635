/*
 * One instance serves every downloader, so each callback finds its task by matching
 * provider.buildUrl() against the sources in runningTasks. onStart checks the expected size,
 * onProcess reports progress with the speed meter, and onFinish and onCancel hand the task to
 * completeTask or cancelTask.
 */
package cn.zenrevik.framework.download;

import cn.zenrevik.framework.network.BaseProvider;
import cn.zenrevik.sing.context.App;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 下载回调
 * 
 */
class ManagerDownloadListener implements BaseProvider.OnDownloadListener {

	final DownloadManager manager;

	ManagerDownloadListener(DownloadManager m) {
		manager = m;
	}

	public boolean onStart(BaseProvider provider, String filename, int totalBytes, int contentLength) {
		DownloadTask runningTask = manager.findBySourceInList(provider.buildUrl(), manager.runningTasks);
		// Here totalBytes is the resume offset; size 5000 with offset 1000 and 3000 left gives
		// 4000, so an event is sent and the start is refused. A size of 0 skips the check.
		if(runningTask !=null && runningTask.getSize() > 0 && runningTask.getSize() != totalBytes + contentLength){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "acc");
			map.put("res", "-72");
			MobclickAgent.onEvent(App.getInstance(), "KS_DOWN_MUSIC", map);
			return false;
		}
		
		if (manager.managerListener != null) {
			// If no running task matches the URL, the listener receives null.
			manager.managerListener.onStartDownload(manager, runningTask);
		}
		return true;
	}

	public boolean onProcess(BaseProvider provider, byte[] buffer, int bytes, int offset) {
		DownloadTask runningTask = manager.findBySourceInList(provider.buildUrl(), manager.runningTasks);
		Downloader downloader = manager.downloaders.get(runningTask);
		DownloadManager.OnDownloadListener dl = manager.downloadListener;
		if (dl != null && downloader != null && runningTask != null) {
			dl.onProcess(manager, runningTask, downloader.getSpeedMeter());
		}
		return true;
	}

	public void onFinish(BaseProvider provider) {
		DownloadTask task = manager.findBySourceInList(provider.buildUrl(), manager.runningTasks);
		// A URL not found in runningTasks passes null to completeTask.
		manager.completeTask(task);
	}

	public void onCancel(BaseProvider provider) {
		DownloadTask task = manager.findBySourceInList(provider.buildUrl(), manager.runningTasks);
		manager.cancelTask(task);
	}

}
