/*
 * Loading listener for FavRoomAdapter logos that acts only on completion. It replaces the shown
 * image with a copy scaled to a third of the screen width; start, failure and cancellation do
 * nothing.
 */
package cn.zenrevik.sing.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.util.BitmapUtils;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				com.nostra13.universalimageloader.core.assist.FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null && view != null) {
				ImageView iv = (ImageView) view;
				int pic = AppContext.screenWidth;
				// Both size arguments get a third of the screen width less 4, e.g. 1080 / 3 - 4 =
				// 356; the view must be an ImageView for the cast above.
				pic = (pic / 3) -4;
				loadedImage = BitmapUtils.scaleBitmapToWidth(loadedImage, pic,
						pic);

				iv.setImageBitmap(loadedImage);

			}

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

		final FavRoomAdapter adapter;
		ImageLoadListener(FavRoomAdapter adapter){
			this.adapter = adapter;
		}
	}
