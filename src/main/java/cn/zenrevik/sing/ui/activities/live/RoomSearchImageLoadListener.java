/*
 * Image-loading callback for room-search logos that rescales each loaded bitmap to a square about
 * a third of the screen width.
 */
package cn.zenrevik.sing.ui.activities.live;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.util.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class RoomSearchImageLoadListener implements ImageLoadingListener {
	final RoomSearchActivity activity;

	RoomSearchImageLoadListener(RoomSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Nothing is drawn without both a bitmap and a target view.
		if ((loadedImage == null) || (view == null))
			return;
		ImageView imageView = (ImageView) view;
		// Example: a screen 1080 wide gives 1080 / 3 - 4 = 356, so the bitmap is scaled to 356 by
		// 356.
		int finalSize = AppContext.screenWidth / 3 - 4;
		loadedImage = BitmapUtils.scaleBitmapToWidth(loadedImage, finalSize,
				finalSize);
		imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
