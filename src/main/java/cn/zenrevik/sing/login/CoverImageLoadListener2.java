package cn.zenrevik.sing.login;

import android.graphics.Bitmap;
import android.view.View;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.util.UrlUtils;

import com.c.a.b.g_2;

import java.io.File;

class CoverImageLoadListener2 implements com.c.a.b.f.a_2 {
	final CoverSearchCallback parent;

	CoverImageLoadListener2(CoverSearchCallback parent) {
		this.parent = parent;
	}

	@Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String url, View view, com.c.a.b.a.b_2 reason) {

	}

	/**
	 * Stores the loaded cover under the cache name that SingController.initViews checks, so the
	 * next session can skip the download.
	 */
	@Override
	public void a(String url, View view, Bitmap bitmap) {
		if (parent.controller.music != null) {

			File coverFile = StoragePaths.getFile("CACHE",
					UrlUtils.urlEncode(parent.controller.music.getArtist()) + "-"
							+ parent.controller.music.getId());

			try {
				File artistCover = g_2.a().c().a(url);
				org.b.a.a.c.b(artistCover, coverFile);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void b(String imageUri, View view) {

	}

}
