/*
 * Reacts to the cover image for the current song finishing loading by copying the image loader's
 * disk-cached file to a cache file named from the URL-encoded artist and the song id.
 * SingController.initViews reads that same name, so a later visit can show the cover from local
 * storage. The other loader callbacks do nothing.
 */
package cn.zenrevik.sing.login;

import android.graphics.Bitmap;
import android.view.View;

import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.sing.util.UrlUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class CoverImageLoadListener2 implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final CoverSearchCallback parent;

	CoverImageLoadListener2(CoverSearchCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String url, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {

	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		// Without music there is no artist or id to build the file name, so nothing is copied.
		if (parent.controller.music != null) {

			File coverFile = StoragePaths.getFile("CACHE",
					UrlUtils.urlEncode(parent.controller.music.getArtist()) + "-"
							+ parent.controller.music.getId());

			// Any exception while locating or copying the cached file is printed and swallowed;
			// the bitmap already shown is not affected.
			try {
				File artistCover = ImageLoader.getInstance().getDiskCache().get(url);
				org.apache.commons.io.FileUtils.copyFile(artistCover, coverFile);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
