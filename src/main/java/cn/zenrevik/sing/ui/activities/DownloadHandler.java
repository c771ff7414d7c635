/*
 * Passes a download started by the contest web page to whichever app views its URL.
 */
package cn.zenrevik.sing.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Files the contest page links to are handed to the browser to download.
 */
class DownloadHandler implements DownloadListener {
	final GameDetailActivity activity;

	DownloadHandler(GameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			// When no app can handle the URL, the download is silently dropped.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
		}
	}
}
