/*
 * Created per task in startDownloader, so it knows its task without a URL lookup; it forwards the
 * provider's connection success or failure to DownloadManager.connectionListener when that is set.
 */
package cn.zenrevik.framework.download;

import cn.zenrevik.framework.network.BaseProvider;

class TaskConnectionListener implements BaseProvider.OnConnectionListener {

	final DownloadManager manager;
	final DownloadTask task;
	
	TaskConnectionListener(DownloadManager manager,DownloadTask task){
		this.manager = manager;
		this.task = task;
	}
	
	public void onSuccess(BaseProvider provider) {
		if(manager.connectionListener!=null){
			manager.connectionListener.onSuccess(manager, task);
		}
	}

	public void onFail(BaseProvider provider) {
		if(manager.connectionListener!=null){
			manager.connectionListener.onFail(manager,task);
		}
	}

}
