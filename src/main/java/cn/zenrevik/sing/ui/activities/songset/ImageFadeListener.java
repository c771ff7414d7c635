/*
 * Image loading listener that fades a loaded bitmap in the first time its URL is displayed and
 * sets it directly after that.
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

class ImageFadeListener extends SimpleImageLoadingListener {
	/**
	 * Because the list is static, a URL seen through any instance counts for all of them. Entries
	 * are only added, never removed, so the list grows by one for each new URL.
	 */
	static final List<String> animatedUrls = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		// A null bitmap leaves the view untouched and does not record the URL.
		if (bitmap != null) {
			ImageView imageView = (ImageView) view;
			// Only a URL's first appearance goes through FadeInBitmapDisplayer.animate with 500; repeats set the bitmap
			// directly.
			boolean firstView = !animatedUrls.contains(url);
			if (firstView) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				animatedUrls.add(url);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
