/*
 * Fades a loaded bitmap in over 500 ms the first time its URI finishes loading, and skips the fade
 * for later loads of the same URI. It does this by remembering each animated URI in a list shared
 * by all instances.
 */
package cn.zenrevik.sing.ui.activities.songset;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInImageListener extends SimpleImageLoadingListener {
	/**
	 * Static, so every instance shares it. Entries are never removed, so the list grows with each
	 * distinct URI and contains() scans it linearly.
	 */
	static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// fade in only the first time an image is shown
			boolean firstDisplay = !loadedUrls.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUrls.add(imageUri);
			}
		}
	}
}
