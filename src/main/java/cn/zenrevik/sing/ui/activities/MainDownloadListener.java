/*
 * Download callback that turns each progress event into a progress message for the activity's
 * downloadHandler, keyed by the music id taken from the task id.
 */
package cn.zenrevik.sing.ui.activities;

import cn.zenrevik.framework.download.DownloadManager;
import cn.zenrevik.framework.download.DownloadTask;
import cn.zenrevik.framework.download.SpeedMeter;
import cn.zenrevik.framework.log.Logger;

class MainDownloadListener implements DownloadManager.OnDownloadListener {

	final MainPlayHandler handler;

	MainDownloadListener(MainPlayHandler parentHandler) {
		this.handler = parentHandler;
	}

	@Override
	public void onProcess(DownloadManager manager, DownloadTask task, SpeedMeter speedCounter) {
		// 更新进度
		String taskID = task.getId();
		// The music id is the text before the first underscore, e.g. task 123_acc gives 123.
		String musicid = taskID.substring(0, taskID.indexOf('_'));
		// Progress comes from songDownloadLogic for that music, not from the task or the speed
		// meter.
		int progress = this.handler.activity.songDownloadLogic.getProgress(musicid);
		Logger.debug("MainActivity", "download accomp and music progress:" + progress);	
		this.handler.activity.songDownloadLogic.sendProgressMessage(this.handler.activity.downloadHandler,
				musicid, progress);
	}
}
