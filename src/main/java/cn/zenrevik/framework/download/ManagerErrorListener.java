/*
 * Finds the task by matching the provider URL against running tasks and fails it with the error
 * code as the reason; subcode is not used.
 */
package cn.zenrevik.framework.download;

import cn.zenrevik.framework.network.BaseProvider;

/**
 * 异常处理
 * 
 * 
 */
class ManagerErrorListener implements BaseProvider.OnErrorListener {

	final DownloadManager manager;

	ManagerErrorListener(DownloadManager m) {
		manager = m;
	}

	public void onError(BaseProvider provider, int code, int subcode) {
		DownloadTask task = manager.findBySourceInList(provider.buildUrl(), manager.runningTasks);
		manager.failTask(code, task);
	}
}
