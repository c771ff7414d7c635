package cn.zenrevik.sing.ui.activities.live;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.sing.util.BitmapUtils;
import com.c.a.b.a.b_2;
import com.c.a.b.f.a_2;

class RoomSearchImageLoadListener implements a_2 {
	final RoomSearchActivity activity;

	RoomSearchImageLoadListener(RoomSearchActivity activity) {
		this.activity = activity;
	}

	public void a(String imageUri, View view) {
	}

	public void a(String imageUri, View view, b_2 failReason) {
	}

	/**
	 * Only a completed load acts. The image is scaled to a square of a third of the screen width
	 * minus 4 px, e.g. 1080 gives 356.
	 */
	public void a(String imageUri, View view, Bitmap loadedImage) {
		if ((loadedImage == null) || (view == null))
			return;
		ImageView imageView = (ImageView) view;
		int finalSize = AppContext.screenWidth / 3 - 4;
		loadedImage = BitmapUtils.scaleBitmapToWidth(loadedImage, finalSize,
				finalSize);
		imageView.setImageBitmap(loadedImage);
	}

	public void b(String imageUri, View view) {
	}
}
