/*
 * Stops the speed meter on a provider error, then passes the error and status code to the
 * manager's error listener if one is set.
 */
package cn.zenrevik.framework.download;

import cn.zenrevik.framework.network.BaseProvider;
import cn.zenrevik.framework.log.Logger;

class DownloaderErrorListener implements BaseProvider.OnErrorListener {

	final Downloader downloader;

	DownloaderErrorListener(Downloader d) {
		downloader = d;
	}

	public void onError(BaseProvider provider, int error, int statusCode) {
		downloader.stopSpeedMeter();

		if (downloader.errorListener != null) {
			downloader.errorListener.onError(downloader.provider, error,
					statusCode);
		}

		Logger.log("Downloader", "onError");
	}
}
