package cn.zenrevik.sing.login;

import android.text.TextUtils;

import com.c.a.b.g_2;

class CoverSearchCallback extends com.b.a.a.f {
	final SingController controller;

	CoverSearchCallback(SingController controller) {
		this.controller = controller;
	}

	/**
	 * Only the first CRLF-separated line of the reply is used. Empty content does nothing.
	 */
	@Override
	public void a(int statusCode, String content) {
		if (!TextUtils.isEmpty(content)) {
			String[] urls = content.split("\\r\\n");
			if (urls != null && urls.length > 0) {
				g_2 loader = g_2.a();
				loader.a(urls[0], controller.coverView,
						controller.createImageOptions(), new CoverImageLoadListener2(this));
			}
		}
	}
}
