/*
 * Loading listener for the image loader that fades a view in only for URIs it has not shown
 * before. It remembers each shown URI for as long as this listener instance lives.
 */
package cn.zenrevik.sing.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades an image in (500 ms) the first time this displayer shows its URI; later loads of the same
 * URI, such as rows scrolled back into view, appear at once.
 */
class PrimaryImageDisplayer extends SimpleImageLoadingListener {

	private final Set<String> shownUris = Collections.synchronizedSet(new HashSet<String>());

	/** The options are those the images are loaded with; the fade needs none of them. */
	PrimaryImageDisplayer(DisplayImageOptions options) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// add returns false for a URI that is already present, so only the first completed load
		// fades. A load with a null bitmap or a null view records nothing, so the next load of
		// that URI still fades.
		if (loadedImage != null && view != null && shownUris.add(imageUri)) {
			FadeInBitmapDisplayer.animate(view, 500);
		}
	}
}
