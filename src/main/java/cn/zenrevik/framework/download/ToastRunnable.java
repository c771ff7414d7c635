/*
 * Shows the message as a toast when run; Downloader.postToast posts it to a main-looper Handler so
 * it runs on the UI thread.
 */
package cn.zenrevik.framework.download;

import cn.zenrevik.sing.util.DialogUtils;

class ToastRunnable implements Runnable {

	final Downloader downloader;
	final String message;

	ToastRunnable(Downloader downloader, String message) {
		this.downloader = downloader;
		this.message = message;
	}
	
	public void run() {
		DialogUtils.showToast(message);
	}
}
