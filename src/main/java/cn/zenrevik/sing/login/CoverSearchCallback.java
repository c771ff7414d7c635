/*
 * Handles the artist-picture lookup response. The body is read as a CRLF-separated list of URLs.
 * Only the first URL is displayed in the controller's cover view, using a listener that then
 * copies the file into the local cover cache.
 */
package cn.zenrevik.sing.login;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

class CoverSearchCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final SingController controller;

	CoverSearchCallback(SingController controller) {
		this.controller = controller;
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		if (!TextUtils.isEmpty(content)) {
			// split never returns null; a body without CRLF gives a one-element array holding the
			// whole body.
			String[] urls = content.split("\\r\\n");
			if (urls != null && urls.length > 0) {
				ImageLoader loader = ImageLoader.getInstance();
				loader.displayImage(urls[0], controller.coverView,
						controller.createImageOptions(), new CoverImageLoadListener2(this));
			}
		}
	}
}
