/*
 * An ImageView that creates a PhotoViewAttacher on itself, forwards tap listeners to it, and asks
 * it to refit on every new drawable.
 */
package cn.zenrevik.sing.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed and panned; see PhotoViewAttacher.
 */
public class PhotoView extends ImageView {

	private final PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		super(context);
		// The attacher switches this view to matrix scaling and takes over its touch listener.
		attacher = new PhotoViewAttacher(this);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		attacher.setOnPhotoTapListener(listener);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new image starts unzoomed and fitted; the constructor's call comes before the attacher.
		if (attacher != null) {
			attacher.update();
		}
	}
}
