/*
 * Failure listener that makes one fallback attempt. For a failed URI it asks
 * UrlUtils.withImageSize for the 'o' variant and displays that in the same ImageView.
 */
package cn.zenrevik.sing.util;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Falls back to the full-size picture when a sized one ("_s", "_m", "_b") fails to load, showing
 * it in the same view with the same options (the loader's defaults when they are null).
 */
class SecondaryImageDisplayer extends SimpleImageLoadingListener {

	private final DisplayImageOptions options;

	SecondaryImageDisplayer(DisplayImageOptions options) {
		this.options = options;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		String original = UrlUtils.withImageSize(imageUri, 'o');
		// Nothing happens for a view that is not an ImageView, for a null result, or for a result
		// equal to the failed URI. The retry is started without this listener, so a failure of the
		// retry triggers no further attempt.
		if (view instanceof ImageView && original != null && !original.equals(imageUri)) {
			ImageLoader.getInstance().displayImage(original, (ImageView) view, options);
		}
	}
}
